// Stand-in for an R8-renamed anonymous analyzer of CameraX ImageAnalysis (camera-core).
package androidx.camera.core;

public class l0_2$d extends l0_2.l_2 {
}
