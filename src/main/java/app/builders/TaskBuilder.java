package app.builders;

import androidx.core.view.WindowInsetsCompat;

/**
 * Builds window insets, empty or starting from a given set; androidx's builder does the work
 * (and picks the platform path for the running API level).
 */
public abstract class TaskBuilder {
    public final WindowInsetsCompat.Builder builder;

    protected TaskBuilder() {
        this.builder = new WindowInsetsCompat.Builder();
    }

    protected TaskBuilder(SaveReminderTask task) {
        this.builder = new WindowInsetsCompat.Builder(task.insets);
    }

    public SaveReminderTask build() {
        return new SaveReminderTask(builder.build());
    }
}
