// Stand-in for CameraX's Preconditions.checkState and CameraXExecutors.mainThreadExecutor (renamed).
package support;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import java.util.concurrent.Executor;

public final class CoreUtils {
    public static Executor mainExecutor() {
        return CameraXExecutors.mainThreadExecutor();
    }

    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
