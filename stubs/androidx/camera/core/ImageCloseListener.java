// Stand-in for the image close listener of CameraX's SafeCloseImageReaderProxy (camera-core, a lambda):
// an image of the reader closed, so its count drops.
package androidx.camera.core;

public class ImageCloseListener implements ForwardingImageProxy.OnImageCloseListener {
    public final ThreadSafeImageReader reader;

    public ImageCloseListener(ThreadSafeImageReader reader) {
        this.reader = reader;
    }

    @Override
    public void onImageClose(ImageProxy image) {
        synchronized (reader.lock) {
            reader.proxyCount--;
        }
    }
}
