// Stand-in for R8's enum-unboxing name() helper of CameraX's Camera2CameraImpl.InternalState (1..8).
package androidx.camera.core;

public final class c0 {
    private static final String[] NAMES = {"INITIALIZED", "PENDING_OPEN", "OPENING", "OPENED", "CLOSING",
            "REOPENING", "RELEASING", "RELEASED"};

    public static String g(int state) {
        return state >= 1 && state <= NAMES.length ? NAMES[state - 1] : "null";
    }
}
