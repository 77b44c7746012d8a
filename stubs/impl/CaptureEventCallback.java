// Stand-in for CameraX's CameraCaptureCallback (camera-core) as renamed in the camera callbacks; the 1.6
// callback's methods take a capture config id, these don't. Subclasses override what they need.
package impl;

import support.CaptureFailureInfo;

public abstract class CaptureEventCallback {
    public void onCaptureCompleted(Object result) {
    }

    public void onCaptureFailed(CaptureFailureInfo failure) {
    }
}
