// Stand-in for CameraX's OptionsBundle (camera-core) as renamed in TaskRunnable: a copy of an OptionMap.
package impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class FrozenOptions {
    public final Map<Object, Object> options;

    private FrozenOptions(Map<Object, Object> options) {
        this.options = options;
    }

    public static FrozenOptions from(OptionMap map) {
        return new FrozenOptions(Collections.unmodifiableMap(new LinkedHashMap<>(map.options)));
    }
}
