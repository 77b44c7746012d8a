// Stand-in for CameraX's UseCaseAttachState (camera-core) as DispatchTask reads it: entries by key
// (name + hash code) with their attached flag.
package usecase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachState {
    public final HashMap<String, Entry> entries = new HashMap<>();

    public static class Entry {
        public boolean attached;
    }

    public void detach(String key) {
        Entry entry = entries.get(key);
        if (entry != null) {
            entry.attached = false;
        }
    }

    public Collection<String> attachedUseCases() {
        List<String> attached = new ArrayList<>();
        for (Map.Entry<String, Entry> entry : entries.entrySet()) {
            if (entry.getValue().attached) {
                attached.add(entry.getKey());
            }
        }
        return attached;
    }
}
