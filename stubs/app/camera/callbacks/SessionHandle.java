// Stand-in for CameraX's CaptureSession (camera-camera2, package-private): its lock, release completer and
// a flag the session's merged lambdas set.
package app.camera.callbacks;

import futures.CallbackFutures;

public class SessionHandle {
    public final Object lock = new Object();
    public CallbackFutures.ResultSetter releaseCompleter;
    public boolean flag;

    public void update(boolean flag) {
        this.flag = flag;
    }
}
