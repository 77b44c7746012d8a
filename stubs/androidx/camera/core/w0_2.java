// Stand-in for the R8-renamed analysis task of CameraX ImageAnalysis (camera-core): keeps what it was
// given and whether it ran.
package androidx.camera.core;

public class w0_2 implements Runnable {
    public final u0_2 image;
    public final Object analyzer;
    public final int rotationDegrees;
    public final Object b;
    public final Object c;
    public boolean ran;

    public w0_2(u0_2 image, Object analyzer, int rotationDegrees, Object b, Object c) {
        this.image = image;
        this.analyzer = analyzer;
        this.rotationDegrees = rotationDegrees;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        ran = true;
    }
}
