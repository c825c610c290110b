// Stands in for Guava's ImmutableMap as the generated component code names it (the view-model key map).
package collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class KeyMap<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> entries;

    KeyMap(Map<K, V> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return entries.entrySet();
    }
}
