// Stand-in for R8's switch map of CameraX's Camera2CameraImpl.InternalState (1..8) in closeInternal:
// 1 initialized or pending, 2 opening, 3 opened, 5 reopening, 0 any other; and R8's enum-unboxing name()
// helper of that enum.
package camera;

public final class StateUtils {
    private static final String[] NAMES = {"INITIALIZED", "PENDING_OPEN", "OPENING", "OPENED", "CLOSING",
            "REOPENING", "RELEASING", "RELEASED"};

    public static String name(int state) {
        return state >= 1 && state <= NAMES.length ? NAMES[state - 1] : "null";
    }

    public static int ordinal(int state) {
        switch (state) {
            case 1:
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 6:
                return 5;
            default:
                return 0;
        }
    }
}
