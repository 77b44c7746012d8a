// Stand-in for the termination state of CameraX's DeferrableSurface (camera-core), whose lock and
// termination completer (mLock, mTerminationCompleter; R8 names a and d) are private there.
package impl;

import futures.CallbackFutures;

public class DeferrableSurface {
    public final Object a = new Object();
    public CallbackFutures.ResultSetter d;
}
