// Stand-in for kotlin.collections.EmptySet (SetsKt.emptySet()).
package la;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetConstants {
    @SuppressWarnings("rawtypes")
    public static final Set EMPTY = SetsKt.emptySet();

    private SetConstants() {
    }
}
