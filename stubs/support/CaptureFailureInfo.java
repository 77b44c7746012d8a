// Stand-in for CameraX's CameraCaptureFailure (camera-core; its 1.6 form takes a reason): a failed capture.
package support;

public class CaptureFailureInfo {
}
