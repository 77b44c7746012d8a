/*
 * Keeps one pending future per integer id, with the completer that can fulfil it, plus a list of
 * image proxies to close. The constructor creates the futures at once. reset closes held proxies
 * and builds fresh futures for the same ids. close does the same cleanup but leaves the registry
 * closed, so later close or reset calls return at once. All of these structures are guarded by one
 * lock.
 */
package androidx.camera.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

public final class ImageProxyRegistry {
    public final List<Integer> ids;
    public final SparseArray<CallbackToFutureAdapter.Completer<ImageProxy>> completers = new SparseArray<>();
    public final SparseArray<ListenableFuture<ImageProxy>> futures = new SparseArray<>();
    public final ArrayList<ImageProxy> imageProxies = new ArrayList<>();
    public boolean closed = false;
    public final Object lock = new Object();

    public ImageProxyRegistry(List<Integer> list) {
        // The list is kept by reference, so each reset rebuilds futures from whatever ids it holds
        // at that moment.
        this.ids = list;
        createFutures();
    }

    public final void createFutures() {
        synchronized (this.lock) {
            for (final int id : this.ids) {
                // A duplicate id replaces the earlier future and completer in the sparse arrays,
                // so only the last one is reachable.
                this.futures.put(id, CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver<ImageProxy>() {
                    @Override
                    public String attachCompleter(final CallbackToFutureAdapter.Completer completer) {
                        // The resolver runs during getFuture while the outer lock is already held;
                        // Java monitors are reentrant, so this nested block does not deadlock.
                        synchronized (ImageProxyRegistry.this.lock) {
                            ImageProxyRegistry.this.completers.put(id, completer);
                        }
                        // The returned text becomes the future's description, for example
                        // "getImageProxy(id: 3)".
                        return "getImageProxy(id: " + id + ")";
                    }
                }));
            }
        }
    }

    public final void close() {
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }
            Iterator<ImageProxy> it = this.imageProxies.iterator();
            while (it.hasNext()) {
                it.next().close();
            }
            this.imageProxies.clear();
            this.futures.clear();
            this.completers.clear();
            this.closed = true;
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }
            Iterator<ImageProxy> it = this.imageProxies.iterator();
            while (it.hasNext()) {
                it.next().close();
            }
            this.imageProxies.clear();
            this.futures.clear();
            this.completers.clear();
            createFutures();
        }
    }
}
