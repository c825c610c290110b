// Stand-in for the shrunk copy of androidx.collection.ArrayMap; the real class does the work.
package app.collection;

import androidx.collection.ArrayMap;

public class IndexedArrayMap extends ArrayMap {
    public IndexedArrayMap(SimpleIndexedMap map) {
        super(map);
    }

    public void putAll(SimpleIndexedMap map) {
        super.putAll(map);
    }
}
