// Stands in for play-services Tasks under a shrunk name: completed(value) is Tasks.forResult.
package mapping;

import tasks.TaskResult;

public final class ReminderMapper {
    private ReminderMapper() {}

    public static <T> TaskResult<T> completed(T value) {
        return new TaskResult<>(value);
    }
}
