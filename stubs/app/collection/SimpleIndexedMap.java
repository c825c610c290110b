// Stand-in for the shrunk copy of androidx.collection.SimpleArrayMap; the real class does the work.
package app.collection;

import androidx.collection.SimpleArrayMap;

public class SimpleIndexedMap extends SimpleArrayMap {
    public SimpleIndexedMap() {
        super();
    }
}
