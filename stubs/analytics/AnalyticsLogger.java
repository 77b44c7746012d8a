// Stand-in for play-services-measurement's logger (not served): its level channels and tag.
package analytics;

public class AnalyticsLogger {
    public final LogChannel debugLog = new LogChannel();
    public final LogChannel remoteErrorLog = new LogChannel();
    public final LogChannel localErrorLog = new LogChannel();
    public final LogChannel errorLog = new LogChannel();
    public final LogChannel verboseLog = new LogChannel();
    public final LogChannel remoteWarningLog = new LogChannel();
    public final LogChannel localWarningLog = new LogChannel();
    public final LogChannel warningLog = new LogChannel();
    public final LogChannel infoLog = new LogChannel();

    public String getLogTag() {
        return "FA";
    }
}
