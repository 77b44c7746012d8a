// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener (camera-core) as renamed in TaskRunnable.
package impl;

import androidx.camera.core.y0_2;

public final class ImageSource {
    public interface Listener {
        void onImageAvailable(y0_2 reader);
    }
}
