// Stand-in for CameraX's Futures helpers (camera-core; propagateTransform is private there) on the
// async.AsyncResult future.
package chaining;

import async.AsyncResult;
import com.google.common.util.concurrent.Futures;
import futures.CallbackFutures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class FutureChains {
    /** Copies the outcome of input into completer; with propagateCancel a cancelled completer cancels input. */
    public static void propagate(boolean propagateCancel, AsyncResult input, CallbackFutures.ResultSetter completer, Executor executor) {
        input.addListener(() -> {
            try {
                completer.complete(Futures.getDone(input));
            } catch (ExecutionException e) {
                completer.fail(e.getCause());
            } catch (CancellationException e) {
                completer.future.cancel(false);
            }
        }, executor);
        if (propagateCancel) {
            completer.future.addListener(() -> {
                if (completer.future.isCancelled()) {
                    input.cancel(true);
                }
            }, executor);
        }
    }

    public static AsyncResult immediate(Object value) {
        AsyncResult result = new AsyncResult();
        result.set(value);
        return result;
    }
}
