package app.builders;

/**
 * The window insets builder used on API 29.
 */
public final class TaskBuilderApi29 extends TaskBuilder {
    public TaskBuilderApi29() {
        super();
    }

    public TaskBuilderApi29(SaveReminderTask task) {
        super(task);
    }
}
