// Stand-in for CameraX's notify-detached lambda for a list of use cases (camera-camera2, R8-merged into a
// lambda class of appcompat's package): keeps the use cases it was run for.
package app.runner;

import java.util.ArrayList;
import java.util.List;

public class UseCasesDetachedNotifier implements Runnable {
    public final List<?> useCases;
    public final List<Object> detached = new ArrayList<>();

    public UseCasesDetachedNotifier(List<?> useCases) {
        this.useCases = useCases;
    }

    @Override
    public void run() {
        detached.addAll(useCases);
    }
}
