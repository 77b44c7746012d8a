// Stand-in for Play services' OnFailureListener (play-services-tasks, not served).
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
