// Stand-in for kotlin.collections.CollectionsKt's collectionSizeOrDefault (Kotlin's default 10).
package la;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
