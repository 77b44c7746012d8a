// Stand-in for CameraX's Camera2CameraControlImpl (camera-camera2, internal): its executor, focus control
// and the capture requests submitted to it.
package app.camera.callbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CameraControls {
    public Executor executor;
    public AutoFocusControl focusControl;
    public final List<Object> submittedRequests = new ArrayList<>();

    public void submitCaptureRequests(List requests) {
        // Requests are only kept here; Camera2CameraControlImpl passes them to the camera for
        // capture.
        submittedRequests.addAll(requests);
    }
}
