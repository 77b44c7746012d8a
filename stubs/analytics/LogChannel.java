// Stand-in for play-services-measurement's log level channel (not served): keeps the messages logged.
package analytics;

import java.util.ArrayList;
import java.util.List;

public class LogChannel {
    public final List<String> messages = new ArrayList<>();

    /**
     * Messages are only collected here; the library's channels write to Logcat.
     */
    public void log(String message) {
        messages.add(message);
    }

    public void logArg(Object arg, String message) {
        messages.add(message + " " + arg);
    }

    public void logArgs(Object first, Object second, String message) {
        messages.add(message + " " + first + " " + second);
    }

    public void logFormat(String message, Object first, Object second, Object third) {
        messages.add(message + " " + first + " " + second + " " + third);
    }
}
