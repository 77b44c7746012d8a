// Stand-in for an R8 merged lambda class (appcompat's package; mode 1: CameraX's notify-detached lambda
// for a list of use cases): keeps the use cases it was run for.
package androidx.appcompat.widget;

import java.util.ArrayList;
import java.util.List;

public class c1_2 implements Runnable {
    public final int mode;
    public final Object target;
    public final List<Object> detached = new ArrayList<>();

    public c1_2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        detached.addAll((List<?>) target);
    }
}
