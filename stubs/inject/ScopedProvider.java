// Stand-in for Dagger's scoping provider (dagger.internal.DoubleCheck), which the code names
// inject.ScopedProvider. The real DoubleCheck does the work.
package inject;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

/**
 * Scopes a binding to its component: the first get() builds the object (once, also across
 * threads) and later calls return the same one. Dagger's DoubleCheck does the work.
 */
public final class ScopedProvider {

    private ScopedProvider() {
    }

    public static ValueProvider of(Provider<?> delegate) {
        final Provider<?> scoped = DoubleCheck.provider(delegate);
        return scoped::get;
    }
}
