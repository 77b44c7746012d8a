// Stand-in for the merged lambda of FocusMeteringControl.triggerAePrecapture (camera-camera2): mode 0
// submits an AE precapture trigger request, or fails the completer when the control is inactive.
package app.camera.callbacks;

import androidx.camera.core.CameraControl;

import java.util.Collections;

import futures.CallbackFutures;
import impl.CaptureRequestSpec;

public class ControlRunnable implements Runnable {
    public final int mode;
    public final CameraControls owner;
    public final CallbackFutures.ResultSetter completer;

    public ControlRunnable(int mode, CameraControls owner, CallbackFutures.ResultSetter completer) {
        this.mode = mode;
        this.owner = owner;
        this.completer = completer;
    }

    @Override
    public void run() {
        if (owner.focusControl == null || !owner.focusControl.active) {
            if (completer != null) {
                completer.fail(new CameraControl.OperationCanceledException("Camera is not active."));
            }
            return;
        }
        // Unlike CameraX's triggerAePrecapture, which sets CONTROL_AE_PRECAPTURE_TRIGGER to start
        // on the request, this stub's request carries no precapture trigger option.
        CaptureRequestSpec.Builder builder = new CaptureRequestSpec.Builder();
        builder.templateType = 1;
        builder.useRepeatingSurface = true;
        builder.addCaptureCallback(new CompleterCaptureCallback(completer));
        owner.submitCaptureRequests(Collections.singletonList(builder.build()));
    }
}
