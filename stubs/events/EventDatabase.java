// Stand-in for datatransport's SQLiteEventStore (not served), renamed: keeps the drops it records.
package events;

import java.util.ArrayList;
import java.util.List;

import metrics.DropRecord;

public class EventDatabase {
    public final List<String> dropped = new ArrayList<>();

    public interface CursorFunction {
        Object apply(Object cursor);
    }

    public void recordDropped(int count, DropRecord.Reason reason, String logSource) {
        dropped.add(count + " " + reason + " " + logSource);
    }
}
