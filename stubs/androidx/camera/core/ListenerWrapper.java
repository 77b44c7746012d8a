// Stand-in for the listener lambda of CameraX's SafeCloseImageReaderProxy (camera-core): the wrapped
// reader's images are announced as the thread-safe reader's.
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;

public class ListenerWrapper implements ImageReaderProxy.OnImageAvailableListener {
    public final ThreadSafeImageReader reader;
    public final ImageReaderProxy.OnImageAvailableListener listener;

    public ListenerWrapper(ThreadSafeImageReader reader, ImageReaderProxy.OnImageAvailableListener listener) {
        this.reader = reader;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReader) {
        listener.onImageAvailable(reader);
    }
}
