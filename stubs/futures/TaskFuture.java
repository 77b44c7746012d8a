// Stand-in for firebase-common's DelegatingScheduledFuture (not served): only its Completer type, which
// sets the future's result or failure.
package futures;

public class TaskFuture {
    public interface Runner {
        void set(Object value);

        void setException(Throwable error);
    }
}
