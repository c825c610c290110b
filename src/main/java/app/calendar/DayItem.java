package app.calendar;

import app.reminders.TimeWrapper;

/**
 * One cell of a month grid: its day label ("" for a blank leading cell; dayLabel, dayText and
 * label are the same text), its date (null for a blank cell) and the colour codes of the
 * reminders due that day, one character each (dotCodes, also read and written as dotsMarkup).
 */
public final class DayItem {
    public final String dayLabel;
    public final String dayText;
    public TimeWrapper date;
    public String dotCodes = "";

    public DayItem(String label) {
        this.dayLabel = label;
        this.dayText = label;
    }

    public String getLabel() {
        return dayLabel;
    }

    public String getDotsMarkup() {
        return dotCodes;
    }

    public void setDotsMarkup(String markup) {
        this.dotCodes = markup;
    }
}
