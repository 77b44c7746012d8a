// Stand-in for datatransport's EventStoreConfig (not served), renamed.
package settings;

public class StoreSettings {
}
