// Stand-in for CameraX's Camera2ImplConfig (camera-camera2) as renamed in TaskRunnable: capture request
// options, keyed by the camera2 key itself.
package config;

import android.hardware.camera2.CaptureRequest;

import impl.FrozenOptions;

public class RequestOptions {
    public final FrozenOptions options;

    public RequestOptions(FrozenOptions options) {
        this.options = options;
    }

    public static Object keyOf(CaptureRequest.Key<?> key) {
        return key;
    }
}
