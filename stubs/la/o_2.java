// Stand-in for kotlin.collections.CollectionsKt under its shrunk name la.o_2 (W = firstOrNull).
package la;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class o_2 {
    private o_2() {
    }

    /** List.firstOrNull() */
    public static Object W(List<?> list) {
        return CollectionsKt.firstOrNull(list);
    }
}
