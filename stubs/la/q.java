// Stand-in for kotlin.collections.EmptyList under its shrunk name la.q (y = INSTANCE).
package la;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class q {
    /** EmptyList.INSTANCE */
    @SuppressWarnings("rawtypes")
    public static final List y = CollectionsKt.emptyList();

    private q() {
    }
}
