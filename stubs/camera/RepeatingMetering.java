// Stand-in for CameraX's MeteringRepeatingSession debug flag (camera-camera2, internal).
package camera;

public final class RepeatingMetering {
    public static boolean DEBUG;
}
