// Stand-in for androidx.concurrent's CallbackToFutureAdapter as renamed in the camera callbacks
// (Resolver = Attacher, Completer = ResultSetter, getFuture = create), on the async.AsyncResult future.
package futures;

import async.AsyncResult;

public final class CallbackFutures {
    public interface Attacher {
        String attach(ResultSetter completer);
    }

    public static final class ResultSetter {
        public final AsyncResult future;

        public ResultSetter(AsyncResult future) {
            this.future = future;
        }

        public boolean complete(Object value) {
            return future.set(value);
        }

        public boolean fail(Throwable error) {
            return future.setException(error);
        }
    }

    public static AsyncResult create(Attacher attacher) {
        AsyncResult future = new AsyncResult();
        // A throw escapes here, while CallbackToFutureAdapter fails the future instead.
        attacher.attach(new ResultSetter(future));
        return future;
    }
}
