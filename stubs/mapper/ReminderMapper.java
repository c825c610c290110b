// Stands in for the Kotlin runtime's listOf(element) under the shrunk name
// mapper.ReminderMapper.repeatIds: a read-only list holding the one reminder (the list that a
// reminder's own alarm intents carry).
package mapper;

import java.util.Collections;
import java.util.List;

public final class ReminderMapper {
    private ReminderMapper() {
    }

    public static <T> List<T> repeatIds(T element) {
        return Collections.singletonList(element);
    }
}
