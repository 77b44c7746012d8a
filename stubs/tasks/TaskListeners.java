// Stand-in for Play services' OnFailureListener (play-services-tasks, not served) under a second renamed
// name; a no-op by default (MultiTypeAdapter's merged lambda has none of its own).
package tasks;

public final class TaskListeners {
    public interface FailureListener {
        default void onFailure(Exception e) {
        }
    }
}
