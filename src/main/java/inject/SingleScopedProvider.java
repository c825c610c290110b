package inject;

import javax.inject.Provider;

import dagger.internal.SingleCheck;

/**
 * Like {@link ScopedProvider}, for bindings that are only reached from one thread: the object is
 * built on the first get() and kept. Dagger's SingleCheck does the work.
 */
public final class SingleScopedProvider {

    private SingleScopedProvider() {
    }

    public static ValueProvider of(Provider<?> delegate) {
        final Provider<?> scoped = SingleCheck.provider(delegate);
        return scoped::get;
    }
}
