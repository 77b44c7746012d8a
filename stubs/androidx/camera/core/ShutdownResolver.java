// Stand-in for the R8-renamed resolver of CameraX.shutdownInternal (camera-core): the shutdown finishes
// at once here, as no camera is held.
package androidx.camera.core;

import futures.CallbackFutures;

public class ShutdownResolver implements CallbackFutures.Attacher {
    public final CameraXState cameraX;

    public ShutdownResolver(CameraXState cameraX) {
        this.cameraX = cameraX;
    }

    @Override
    public String attach(CallbackFutures.ResultSetter completer) {
        // Completes at once with null; CameraX completes only after its camera repository is
        // deinitialised.
        completer.complete(null);
        return "CameraX shutdownInternal";
    }
}
