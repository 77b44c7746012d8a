// Stand-in for R8-renamed CameraX (camera-core) as TaskRunnable's shutdown reads it: its init lock, init
// state (1..4) and shutdown future (private there).
package androidx.camera.core;

import async.AsyncResult;

public class CameraXState {
    public final Object initializeLock = new Object();
    public int initState = 1;
    public AsyncResult shutdownFuture;
}
