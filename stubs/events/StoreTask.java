// Stand-in for a datatransport store job (not served), renamed.
package events;

public interface StoreTask {
    Object perform();
}
