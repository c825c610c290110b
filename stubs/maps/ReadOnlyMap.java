// Stands in for an immutable map (Guava ImmutableMap) as the generated component code names it.
package maps;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ReadOnlyMap<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> entries;

    ReadOnlyMap(Map<K, V> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return entries.entrySet();
    }

    @Override
    public V get(Object key) {
        return entries.get(key);
    }
}
