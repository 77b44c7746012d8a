// Stand-in for a serial executor of a library (firebase-common's LimitedConcurrencyExecutor, not served):
// its worker, told when a task is done.
package app.runner;

public final class SerialTaskRunner {
    public interface Worker {
        void finishTask();
    }
}
