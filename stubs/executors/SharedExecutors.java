// Stand-in for a library's shared executor (firebase, not served).
package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SharedExecutors {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
