// Stand-in for CameraX's UseCaseAttachState (camera-core; keyed by name + hash code), as renamed.
package impl;

import androidx.camera.core.impl.SessionConfig;

import java.util.HashMap;

public class UseCaseRegistry {
    public final HashMap attachedUseCases = new HashMap();

    public void updateUseCase(String key, SessionConfig config) {
        Info info = (Info) attachedUseCases.get(key);
        if (info != null) {
            Info updated = new Info(config);
            // Only the active flag carries over here; CameraX's UseCaseAttachState also carries
            // over the attached flag.
            updated.active = info.active;
            attachedUseCases.put(key, updated);
        }
    }

    public static final class Info {
        public final SessionConfig config;
        public boolean active;

        public Info(SessionConfig config) {
            this.config = config;
        }
    }
}
