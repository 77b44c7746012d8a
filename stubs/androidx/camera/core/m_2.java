// Stand-in for the R8-renamed resolver of CameraX.shutdownInternal (camera-core): the shutdown finishes
// at once here, as no camera is held.
package androidx.camera.core;

import futures.CallbackFutures;

public class m_2 implements CallbackFutures.Attacher {
    public final t_2 cameraX;

    public m_2(t_2 cameraX) {
        this.cameraX = cameraX;
    }

    @Override
    public String attach(CallbackFutures.ResultSetter completer) {
        completer.complete(null);
        return "CameraX shutdownInternal";
    }
}
