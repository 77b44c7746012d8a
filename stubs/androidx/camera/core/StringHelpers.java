// Stand-in for an R8 outline of string concatenation (camera-core).
package androidx.camera.core;

public final class StringHelpers {
    public static String concat(String first, String second) {
        return first.concat(second);
    }
}
