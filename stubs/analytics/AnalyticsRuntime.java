// Stand-in for play-services-measurement's runtime (not served): its logger and tag override.
package analytics;

public class AnalyticsRuntime {
    public AnalyticsLogger logger = new AnalyticsLogger();
    public CharSequence overrideTag;

    public static void checkInitialized(AnalyticsLogger logger) {
        // Only null throws here; the library also rejects a created but uninitialised component.
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
