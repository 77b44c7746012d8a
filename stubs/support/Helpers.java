// Stand-in for CameraX's Preconditions.checkState and CameraXExecutors.directExecutor (renamed).
package support;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class Helpers {
    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    public static Executor directExecutor() {
        return MoreExecutors.directExecutor();
    }
}
