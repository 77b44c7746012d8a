// Stand-in for Play services' OnCompleteListener (play-services-tasks, not served).
package tasks;

public interface CompletionListener {
    void onComplete(TaskResult task);
}
