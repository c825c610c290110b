// Stands in for play-services Tasks under a shrunk name: completed(value) is Tasks.forResult.
// getInstance() is the JSON reader of the alarm intents' extras, the other use of this name; the
// app's own helper (com.bumptech.glide.manager.a_2.gson) gives its JSON form.
package mapping;

import tasks.TaskResult;

public final class ReminderMapper {
    private ReminderMapper() {}

    public static <T> TaskResult<T> completed(T value) {
        return new TaskResult<>(value);
    }

    /** The JSON reader of the reminders and boot data that the alarm intents carry. */
    public static v9.JsonParser getInstance() {
        return new v9.JsonParser(com.bumptech.glide.manager.a_2.gson());
    }
}
