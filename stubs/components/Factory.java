// Stand-in for firebase-components' ComponentFactory (not served) as renamed in CameraUtils.
package components;

public interface Factory {
    Object getExecutorService(Container container);
}
