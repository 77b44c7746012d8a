// Stand-in for an R8-renamed CameraX ImageProxy (camera-core) as TaskRunnable reads it: Y() its image
// info, whose c() is the rotation in degrees.
package androidx.camera.core;

public class u0_2 {
    public final Info info = new Info();

    public Info Y() {
        return info;
    }

    public static class Info {
        public int rotationDegrees;

        public int c() {
            return rotationDegrees;
        }
    }
}
