// Stand-in for Play services' TaskCompletionSource (play-services-tasks, not served): completes its task.
package async;

public class CompletionSource<T> {
    public final AsyncResult<T> task = new AsyncResult<>();

    public void setResult(T result) {
        // A second result is ignored in this stub; Play services throws.
        task.set(result);
    }

    public boolean trySetResult(T result) {
        return task.set(result);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
