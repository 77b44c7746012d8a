// Stand-in for an R8-renamed CameraX state holder with no identified real counterpart: keeps the flag set.
package state;

public class StateMonitor {
    public boolean flag;

    public void update(boolean flag) {
        this.flag = flag;
    }
}
