// Stand-in for an R8-renamed CameraX image reader (camera-core) as TaskRunnable hands it to a listener.
package androidx.camera.core;

public interface y0_2 {
}
