package app.builders;

/**
 * The window insets builder used on API levels below 29.
 */
public final class PeriodicPickerListener extends TaskBuilder {
    public PeriodicPickerListener() {
        super();
    }

    public PeriodicPickerListener(SaveReminderTask task) {
        super(task);
    }
}
