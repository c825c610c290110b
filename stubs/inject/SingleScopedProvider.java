// Stand-in for Dagger's single-thread scoping provider (dagger.internal.SingleCheck), which the
// code names inject.SingleScopedProvider. The real SingleCheck does the work.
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
