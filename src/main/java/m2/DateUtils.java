package m2;

import app.reminders.TimeWrapper;

import java.util.Calendar;

/**
 * Date helpers for the month grid.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /**
     * Wraps the calendar's time. With copy, the wrapper gets its own clone, so later changes to
     * the calendar passed in (and the wrapper zeroing milliseconds) do not reach each other.
     */
    public static TimeWrapper toTimeWrapper(Calendar calendar, boolean copy) {
        return new TimeWrapper(copy ? (Calendar) calendar.clone() : calendar);
    }
}
