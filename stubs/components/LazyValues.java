// Stand-in for firebase-components' LazySet (not served; its fields are private): the values once
// resolved, the providers queued until then.
package components;

import java.util.HashSet;
import java.util.Set;

public class LazyValues {
    public Set<Object> values;
    public final Set<Object> pendingProviders = new HashSet<>();
}
