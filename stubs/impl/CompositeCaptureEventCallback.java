// Stand-in for CameraX's CameraCaptureCallbacks.ComboCameraCaptureCallback (renamed): a callback of callbacks.
package impl;

public abstract class CompositeCaptureEventCallback extends CaptureEventCallback {
}
