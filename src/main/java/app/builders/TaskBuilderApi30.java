package app.builders;

/**
 * The window insets builder used on API 30 and above.
 */
public final class TaskBuilderApi30 extends TaskBuilder {
    public TaskBuilderApi30() {
        super();
    }

    public TaskBuilderApi30(SaveReminderTask task) {
        super(task);
    }
}
