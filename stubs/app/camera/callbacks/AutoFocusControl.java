// Stand-in for CameraX's FocusMeteringControl (camera-camera2, internal): active flag and its control.
package app.camera.callbacks;

public class AutoFocusControl {
    public boolean active;
    public CameraControls cameraControl;
}
