// Stands in for Guava's ImmutableMap.Builder as the generated component code names it.
package collect;

import java.util.LinkedHashMap;

public final class KeyMapBuilder<K, V> {
    private final LinkedHashMap<K, V> entries;

    public KeyMapBuilder(int expectedSize) {
        entries = new LinkedHashMap<>(Math.max(16, Checks.checkNonnegative(expectedSize, "expectedSize") * 2));
    }

    public KeyMapBuilder<K, V> put(K key, V value) {
        // Unlike Guava, which rejects a duplicate key only at build and throws on null keys or
        // values, this throws here at put and accepts nulls.
        if (entries.containsKey(key)) {
            throw new IllegalArgumentException("duplicate key: " + key);
        }
        entries.put(key, value);
        return this;
    }

    public KeyMap<K, V> build() {
        return new KeyMap<>(entries);
    }
}
