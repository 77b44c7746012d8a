// Stand-in for the capture callback of FocusMeteringControl.triggerAf (camera-camera2): completes the
// trigger's completer when the capture completes or fails.
package app.camera.callbacks;

import futures.CallbackFutures;
import impl.CaptureEventCallback;
import support.CaptureFailureInfo;

public class CompleterCaptureCallback extends CaptureEventCallback {
    public final CallbackFutures.ResultSetter completer;

    public CompleterCaptureCallback(CallbackFutures.ResultSetter completer) {
        this.completer = completer;
    }

    @Override
    public void onCaptureCompleted(Object result) {
        if (completer != null) {
            completer.complete(result);
        }
    }

    @Override
    public void onCaptureFailed(CaptureFailureInfo failure) {
        if (completer != null) {
            // A failure becomes a plain IllegalStateException; CameraX fails the trigger with a
            // CameraControlException carrying the failure.
            completer.fail(new IllegalStateException("Capture failed"));
        }
    }
}
