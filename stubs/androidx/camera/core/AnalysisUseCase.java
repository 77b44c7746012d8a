// Stand-in for R8-renamed CameraX ImageAnalysis parts (camera-core) as TaskRunnable reads them: executor
// the analysis executor, CallbackHolder the image callback holder, AnalyzerLambda the analyzer lambda's
// captured values and Analyzer its anonymous analyzer.
package androidx.camera.core;

import java.util.concurrent.Executor;

public class AnalysisUseCase {
    public Executor executor;

    public static class CallbackHolder {
        public Object analyzer;
    }

    public static class AnalyzerLambda {
        public AnalysisUseCase this$0;
        public Object val$a;
        public Object val$b;
        public Object val$c;
    }

    public static class Analyzer extends AnalyzerLambda {
    }
}
