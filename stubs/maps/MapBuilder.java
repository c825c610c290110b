// Stands in for dagger.internal.MapBuilder: collects a fixed number of entries into a read-only map.
package maps;

import java.util.LinkedHashMap;

public final class MapBuilder<K, V> {
    private final LinkedHashMap<K, V> entries;

    public MapBuilder(int expectedSize) {
        entries = new LinkedHashMap<>(Math.max(16, expectedSize * 2));
    }

    public MapBuilder<K, V> put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("null key or value");
        }
        entries.put(key, value);
        return this;
    }

    public ReadOnlyMap<K, V> build() {
        return new ReadOnlyMap<>(entries);
    }
}
