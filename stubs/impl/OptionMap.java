// Stand-in for CameraX's MutableOptionsBundle (camera-core) as renamed in TaskRunnable.
package impl;

import java.util.LinkedHashMap;
import java.util.Map;

public class OptionMap {
    public final Map<Object, Object> options = new LinkedHashMap<>();

    public static OptionMap create() {
        return new OptionMap();
    }

    public void insertOption(Object key, Object value) {
        options.put(key, value);
    }
}
