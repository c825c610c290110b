// Stands in for Dagger's dagger.internal.Preconditions under the name the generated component code
// gives it (checks.NullChecks): checkNotNull is checkNotNullFromProvides, which hands on to Dagger.
package checks;

import dagger.internal.Preconditions;

public final class NullChecks {
    private NullChecks() {
    }

    /** The value itself; a null value throws NullPointerException (a @Provides method gave null). */
    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }
}
