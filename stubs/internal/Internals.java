// Stand-in for kotlin.jvm.internal.Intrinsics under the name internal.Internals (areEqual).
package internal;

import kotlin.jvm.internal.Intrinsics;

public final class Internals {
    private Internals() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
