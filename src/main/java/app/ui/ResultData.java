package app.ui;

import app.reminders.TimeWrapper;

/**
 * The text and fire time of the reminders to open in the details screen: id holds the text, and
 * reminder the fire time of the first one (null when there is none).
 */
public final class ResultData {
    public final String id;
    public final TimeWrapper reminder;

    public ResultData(String text, TimeWrapper fireTime) {
        this.id = text;
        this.reminder = fireTime;
    }
}
