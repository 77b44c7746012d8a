// Stand-in for firebase-common's DelegatingScheduledFuture$1 (not served): the completer that holds its
// future in this$0.
package futures;

import async.AsyncResult;

public class TaskFuture$RunnerImpl implements TaskFuture.Runner {
    public final AsyncResult this$0 = new AsyncResult();
}
