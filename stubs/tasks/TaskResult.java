// Stand-in for Play services' Task (play-services-tasks, not served): its result.
package tasks;

public interface TaskResult {
    Object getResult();
}
