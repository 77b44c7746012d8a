// Stand-in for an R8-renamed CameraX UseCase (camera-core) as TaskRunnable reads it: h() is its name and
// b its session config.
package androidx.camera.core;

import impl.SessionSettings;

public class r1_2 {
    public final String name;
    public SessionSettings b;

    public r1_2(String name, SessionSettings config) {
        this.name = name;
        this.b = config;
    }

    public String h() {
        return name;
    }
}
