/*
 * Caches the first value a scoped provider returns. get reads the volatile instance field without
 * locking, and only while it still holds the UNINITIALIZED marker does it lock, call the delegate
 * and store the result. Because the marker is a dedicated object, a null result is cached too. If
 * the delegate throws, nothing is stored and the next call tries again.
 */
package app.di2;

import ja.Provider;

public final class DoubleCheckProvider implements Provider {
    public static final Object UNINITIALIZED;

    public volatile Provider delegate;
    public volatile Object instance;

    public DoubleCheckProvider(ScopedProvider delegate) {
        this.instance = UNINITIALIZED;
        this.delegate = delegate;
    }

    public static Provider ensureProvider(ScopedProvider provider) {
        if (((Object) provider) instanceof DoubleCheckProvider) {
            return provider;
        }

        return new DoubleCheckProvider(provider);
    }

    // Double-checked locking; the delegate is released once the instance is cached.
    @Override
    public Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, since another thread may have filled the cache between
                // the first check and taking the lock.
                Object cached = this.instance;
                if (cached == UNINITIALIZED) {
                    cached = this.delegate.get();
                    // The lock is reentrant, so a delegate that calls back into get on the same
                    // thread may already have stored a value; a different value here means two
                    // results for one scope.
                    Object current = this.instance;
                    if (current != UNINITIALIZED && current != cached) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + cached + ". This is likely due to a circular dependency.");
                    }

                    this.instance = cached;
                    this.delegate = null;
                }

                result = cached;
            }
        }

        return result;

    }

    static {
        UNINITIALIZED = new Object();
    }
}
