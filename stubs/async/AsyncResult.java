// Stand-in for the renamed future type of the island files (app/camera, app/runner, androidx/camera/core):
// Guava's ListenableFuture where the camera code passes it on, Play services' Task where TokenResponder
// reads getResult(). A settable future (Guava AbstractFuture).
package async;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;

public class AsyncResult<T> extends AbstractFuture<T> {
    @Override
    public boolean set(T value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable error) {
        return super.setException(error);
    }

    /** The value of a completed result, as Task.getResult(); a failed one throws IllegalStateException. */
    public T getResult() {
        try {
            return Futures.getDone(this);
        } catch (ExecutionException e) {
            // Play services' Task.getResult throws RuntimeExecutionException here instead.
            throw new IllegalStateException(e.getCause());
        }
    }
}
