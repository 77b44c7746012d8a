// Stand-in for R8-renamed CameraX ImageAnalysis parts (camera-core) as TaskRunnable reads them: k the
// analysis executor, i_2 the image callback holder (e), l_2 the analyzer lambda's captured values.
package androidx.camera.core;

import java.util.concurrent.Executor;

public class l0_2 {
    public Executor k;

    public static class i_2 {
        public Object e;
    }

    public static class l_2 {
        public l0_2 this$0;
        public Object val$a;
        public Object val$b;
        public Object val$c;
    }
}
