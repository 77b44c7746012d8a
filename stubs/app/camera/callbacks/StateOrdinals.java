// Stand-in for R8's switch map of CameraX's InternalInitState (camera-core; enum unboxed to 1..4):
// the state's position among the shutdown cases.
package app.camera.callbacks;

public final class StateOrdinals {
    public static int ordinal(int state) {
        return state - 1;
    }
}
