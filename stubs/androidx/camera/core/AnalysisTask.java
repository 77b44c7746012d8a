// Stand-in for the R8-renamed analysis task of CameraX ImageAnalysis (camera-core): keeps what it was
// given and whether it ran.
package androidx.camera.core;

public class AnalysisTask implements Runnable {
    public final ImageProxy image;
    public final Object analyzer;
    public final int rotationDegrees;
    public final Object b;
    public final Object c;
    public boolean ran;

    public AnalysisTask(ImageProxy image, Object analyzer, int rotationDegrees, Object b, Object c) {
        this.image = image;
        this.analyzer = analyzer;
        this.rotationDegrees = rotationDegrees;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        // run only marks the task. CameraX's task hands the image to the analyzer; nothing is
        // analysed or closed here.
        ran = true;
    }
}
