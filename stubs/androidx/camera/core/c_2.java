// Stand-in for an R8-renamed CameraX result type (camera-core) with no identified real counterpart.
package androidx.camera.core;

public class c_2 {
}
