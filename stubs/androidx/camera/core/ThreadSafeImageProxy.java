// Stand-in for CameraX's SingleCloseImageProxy (camera-core, package-private): closes the wrapped image
// once and then tells its close listeners.
package androidx.camera.core;

import java.util.LinkedHashSet;
import java.util.Set;

public class ThreadSafeImageProxy extends ForwardingImageProxy {
    public final Set<ForwardingImageProxy.OnImageCloseListener> closeListeners = new LinkedHashSet<>();
    private boolean closed;

    public ThreadSafeImageProxy(ImageProxy image) {
        super(image);
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        super.close();
        for (ForwardingImageProxy.OnImageCloseListener listener : closeListeners) {
            listener.onImageClose(this);
        }
    }
}
