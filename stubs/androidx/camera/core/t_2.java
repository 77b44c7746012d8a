// Stand-in for R8-renamed CameraX (camera-core) as TaskRunnable's shutdown reads it: b its lock, k its
// init state (1..4), l the shutdown future.
package androidx.camera.core;

import async.AsyncResult;

public class t_2 {
    public final Object b = new Object();
    public int k = 1;
    public AsyncResult l;
}
