// Stand-in for firebase-common's DelegatingScheduledFuture (not served): only its Completer type.
package futures;

public class TaskFuture {
    public interface Runner {
    }
}
