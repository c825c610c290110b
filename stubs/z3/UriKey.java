// Stand-in for Glide's ObjectKey (final in the library) under a shrunk name: a cache key made
// from one object, handing on to the real ObjectKey.
package z3;

import com.bumptech.glide.signature.ObjectKey;

import java.security.MessageDigest;

public final class UriKey implements h3.Key {
    public final ObjectKey key;

    public UriKey(Object object) {
        this.key = new ObjectKey(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UriKey && key.equals(((UriKey) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
