// Stand-in for CameraX's CameraRepository release state (camera-core, private fields) as renamed: the
// cameras still releasing and the completer of the release.
package impl;

import java.util.HashSet;
import java.util.Set;

import async.AsyncResult;
import futures.CallbackFutures;

public class PendingTracker {
    public final Object lock = new Object();
    public final Set<Object> pending = new HashSet<>();
    public CallbackFutures.ResultSetter completer;
    public AsyncResult future;
}
