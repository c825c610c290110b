// Stand-in for Kotlin's in-place list sort (kotlin.collections.CollectionsKt.sortWith), which the
// code names collections.ListExtensions. The real function does the work.
package collections;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListExtensions {

    private ListExtensions() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sortWith(List list, Comparator comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
