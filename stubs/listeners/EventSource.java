// Stand-in for datatransport's SQLiteEventStore.Producer (not served), renamed.
package listeners;

public final class EventSource {
    public interface Listener {
    }
}
