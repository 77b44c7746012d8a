/*
 * Wraps another ImageReaderProxy so that each call to it runs under one lock, which serialises
 * acquires, listener changes, queries and close across threads. Each acquired image comes back
 * wrapped in a ThreadSafeImageProxy, is counted in proxyCount and gets the reader's single
 * ImageCloseListener attached. Listener registration hands the underlying reader a ListenerWrapper
 * built from this reader and the caller's listener, not the raw listener.
 */
package androidx.camera.core;

import android.view.Surface;

import androidx.camera.core.impl.ImageReaderProxy;
import java.util.concurrent.Executor;

public final class ThreadSafeImageReader implements ImageReaderProxy {
    public volatile boolean closed = false;
    public final Object lock = new Object();
    public final ImageReaderProxy imageReader;
    /**
     * Incremented only inside the lock; volatile lets other threads read the count without
     * locking.
     */
    public volatile int proxyCount = 0;
    public final ImageCloseListener imageCloseListener = new ImageCloseListener(this);

    public ThreadSafeImageReader(ImageReaderProxy imageReaderProxy) {
        this.imageReader = imageReaderProxy;
    }

    @Override
    public final ImageProxy acquireLatestImage() {
        synchronized (this.lock) {
            return wrapProxy(this.imageReader.acquireLatestImage());
        }
    }

    @Override
    public final ImageProxy acquireNextImage() {
        synchronized (this.lock) {
            return wrapProxy(this.imageReader.acquireNextImage());
        }
    }

    @Override
    public final void setOnImageAvailableListener(ImageReaderProxy.OnImageAvailableListener listener, Executor executor) {
        synchronized (this.lock) {
            // A new wrapper is built on each call, so the underlying reader is not handed the
            // caller's listener itself.
            this.imageReader.setOnImageAvailableListener(new ListenerWrapper(this, listener), executor);
        }
    }

    @Override
    public final void clearOnImageAvailableListener() {
        synchronized (this.lock) {
            this.imageReader.clearOnImageAvailableListener();
        }
    }

    @Override
    public final Surface getSurface() {
        // Each property query reads under the lock, so it cannot interleave with an acquire or
        // close on another thread.
        Surface surface;
        synchronized (this.lock) {
            surface = this.imageReader.getSurface();
        }
        return surface;
    }

    @Override
    public final int getWidth() {
        int width;
        synchronized (this.lock) {
            width = this.imageReader.getWidth();
        }
        return width;
    }

    @Override
    public final int getHeight() {
        int height;
        synchronized (this.lock) {
            height = this.imageReader.getHeight();
        }
        return height;
    }

    @Override
    public final int getImageFormat() {
        int imageFormat;
        synchronized (this.lock) {
            imageFormat = this.imageReader.getImageFormat();
        }
        return imageFormat;
    }

    @Override
    public final int getMaxImages() {
        int maxImages;
        synchronized (this.lock) {
            maxImages = this.imageReader.getMaxImages();
        }
        return maxImages;
    }

    @Override
    public final void close() {
        synchronized (this.lock) {
            // Holding the lock makes close wait for any acquire that is still wrapping its image.
            this.imageReader.close();
        }
    }

    // Counts the wrapped image and registers the shared close listener on it.
    public final ThreadSafeImageProxy wrapProxy(ImageProxy imageProxy) {
        synchronized (this.lock) {
            if (imageProxy == null) {
                // A null image returns null and is not counted.
                return null;
            }
            this.proxyCount++;
            ThreadSafeImageProxy threadSafeImageProxy = new ThreadSafeImageProxy(imageProxy);
            // The reader lock is taken before the proxy's monitor here; any code that takes both
            // should keep that order to avoid deadlock.
            synchronized (threadSafeImageProxy) {
                threadSafeImageProxy.closeListeners.add(this.imageCloseListener);
            }
            return threadSafeImageProxy;
        }
    }
}
