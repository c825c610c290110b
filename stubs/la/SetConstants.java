// Stand-in for kotlin.collections.EmptySet (SetsKt.emptySet()).
package la;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetConstants {
    public static final Set<Object> EMPTY = SetsKt.emptySet();

    private SetConstants() {
    }
}
