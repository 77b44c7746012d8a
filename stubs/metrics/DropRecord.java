// Stand-in for datatransport's LogEventDropped (not served), renamed: why an event was dropped.
package metrics;

public final class DropRecord {
    public enum Reason {
        MAX_RETRIES_REACHED
    }
}
