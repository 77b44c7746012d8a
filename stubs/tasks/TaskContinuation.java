// Stand-in for Play services' Continuation (play-services-tasks, not served).
package tasks;

public interface TaskContinuation {
    Object then(TaskResult task) throws Exception;
}
