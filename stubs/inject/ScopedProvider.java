// Stands in for dagger.internal.DoubleCheck: a provider that builds its value once and keeps it.
package inject;

import dagger.internal.DoubleCheck;

public final class ScopedProvider implements ValueProvider {
    private final javax.inject.Provider<Object> delegate;

    private ScopedProvider(javax.inject.Provider<Object> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    public static ValueProvider of(javax.inject.Provider<?> provider) {
        if (provider instanceof ScopedProvider) {
            return (ScopedProvider) provider;
        }
        return new ScopedProvider(DoubleCheck.provider((javax.inject.Provider<Object>) provider));
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
