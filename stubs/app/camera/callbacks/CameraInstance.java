// Stand-in for CameraX's Camera2CameraImpl (camera-camera2, internal): its attach state, debug log and
// session config updates.
package app.camera.callbacks;

import android.util.Log;

import impl.UseCaseRegistry;

public class CameraInstance {
    public final UseCaseRegistry useCaseAttachState = new UseCaseRegistry();
    public int sessionConfigUpdates;

    public void debugLog(String message, Throwable error) {
        Log.d("Camera2CameraImpl", message, error);
    }

    public void updateSessionConfig() {
        // Only counts calls; Camera2CameraImpl rebuilds and applies the capture session's config
        // here.
        sessionConfigUpdates++;
    }
}
