// Stands in for dagger.internal.SingleCheck: builds its value once, without double-checked locking.
package inject;

import dagger.internal.SingleCheck;

public final class SingleScopedProvider implements ValueProvider {
    private final javax.inject.Provider<Object> delegate;

    private SingleScopedProvider(javax.inject.Provider<Object> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    public static ValueProvider of(javax.inject.Provider<?> provider) {
        if (provider instanceof SingleScopedProvider || provider instanceof ScopedProvider) {
            return (ValueProvider) provider;
        }
        return new SingleScopedProvider(SingleCheck.provider((javax.inject.Provider<Object>) provider));
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
