// Stand-in for an R8-renamed CameraX config holder (camera-core): its shared default option.
package androidx.camera.core;

public final class Options {
    public static final Option DEFAULT_OPTION = new Option();

    public static class Option {
    }
}
