// Stand-in for the termination state of CameraX's DeferrableSurface (camera-core), whose lock and
// termination completer (mLock, mTerminationCompleter) are private there.
package impl;

import futures.CallbackFutures;

public class DeferrableSurface {
    public final Object lock = new Object();
    public CallbackFutures.ResultSetter terminationCompleter;
}
