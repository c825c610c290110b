package app.builders;

import androidx.core.view.WindowInsetsCompat;

/**
 * One set of window insets, as the builders make it.
 */
public final class SaveReminderTask {
    public final WindowInsetsCompat insets;

    public SaveReminderTask(WindowInsetsCompat insets) {
        this.insets = insets;
    }
}
