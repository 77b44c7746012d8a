// Stand-in for datatransport's SynchronizationGuard (not served), renamed.
package locking;

public final class Guard {
    public interface Block {
        Object execute();
    }
}
