// Stands in for play-services Tasks under a shrunk name: completed(value) is Tasks.forResult.
// getInstance() is the JSON reader of the alarm intents' extras, the other use of this name.
package mapping;

import tasks.TaskResult;

public final class ReminderMapper {
    private ReminderMapper() {}

    public static <T> TaskResult<T> completed(T value) {
        return new TaskResult<>(value);
    }

    /**
     * The JSON reader of the reminders and boot data that the alarm intents carry, with the same
     * date form and calendar adapter they are written with.
     */
    public static v9.JsonParser getInstance() {
        return new v9.JsonParser(new com.google.gson.GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .serializeNulls()
                .registerTypeAdapter(java.util.Calendar.class, new com.cytatro.core.di.CalendarAdapter())
                .registerTypeAdapter(java.util.GregorianCalendar.class, new com.cytatro.core.di.CalendarAdapter())
                .create());
    }
}
