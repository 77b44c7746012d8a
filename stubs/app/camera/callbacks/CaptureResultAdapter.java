// Stand-in for CameraX's Camera2CameraCaptureResult (camera-camera2, package-private): a capture result
// with the request's tag.
package app.camera.callbacks;

import android.hardware.camera2.TotalCaptureResult;

public class CaptureResultAdapter {
    public final Object tag;
    public final TotalCaptureResult captureResult;

    public CaptureResultAdapter(Object tag, TotalCaptureResult captureResult) {
        this.tag = tag;
        this.captureResult = captureResult;
    }
}
