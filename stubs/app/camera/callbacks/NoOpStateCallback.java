// Stand-in for CameraX's CameraDeviceStateCallbacks.NoOpDeviceStateCallback (camera-camera2, private):
// a camera state callback that does nothing.
package app.camera.callbacks;

import android.hardware.camera2.CameraDevice;

public class NoOpStateCallback extends CameraDevice.StateCallback {
    @Override
    public void onOpened(CameraDevice camera) {
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
    }

    @Override
    public void onError(CameraDevice camera, int error) {
    }
}
