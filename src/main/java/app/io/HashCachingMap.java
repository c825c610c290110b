/*
 * Caches the result of the parent's hashCode. Every mutating method overridden here resets the
 * cache to 0 before delegating, so the next hashCode call recomputes it.
 */
package app.io;

import app.collection.IndexedArrayMap;
import app.collection.SimpleIndexedMap;

/**
 * Map that caches its hash code until it is modified.
 */
public final class HashCachingMap extends IndexedArrayMap {
  /**
   * 0 means not cached, so a map whose real hash is 0 recomputes it on every call.
   */
  public int cachedHash;

  protected HashCachingMap() {
    super(null);
  }

  @Override
  public void clear() {
    cachedHash = 0;
    super.clear();
  }

  @Override
  public void putAll(SimpleIndexedMap simpleArrayMap) {
    cachedHash = 0;
    super.putAll(simpleArrayMap);
  }

  @Override
  public Object removeAt(int index) {
    cachedHash = 0;
    return super.removeAt(index);
  }

  @Override
  public int hashCode() {
    if (cachedHash == 0) {
      cachedHash = super.hashCode();
    }
    return cachedHash;
  }

  @Override
  public Object setValueAt(int index, Object value) {
    cachedHash = 0;
    return super.setValueAt(index, value);
  }

  @Override
  public Object put(Object key, Object value) {
    cachedHash = 0;
    return super.put(key, value);
  }

}
