package dates;

import java.util.Calendar;

import app.reminders.TimeWrapper;

/**
 * Makes {@link TimeWrapper}s from Calendars. A TimeWrapper zeroes the milliseconds of the
 * Calendar it wraps and later changes go to that Calendar, so copy is true wherever the caller's
 * Calendar (for example a reminder's fire date) must stay as it is.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static TimeWrapper fromCalendar(Calendar calendar, boolean copy) {
        return new TimeWrapper(copy ? (Calendar) calendar.clone() : calendar);
    }

    /** Same as {@link #fromCalendar}. */
    public static TimeWrapper wrap(Calendar calendar, boolean copy) {
        return fromCalendar(calendar, copy);
    }

    /** The start (00:00:00) of the calendar's day. */
    public static TimeWrapper truncateToDay(Calendar calendar, boolean copy) {
        TimeWrapper wrapper = fromCalendar(calendar, copy);
        Calendar day = wrapper.calendar;
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return wrapper;
    }
}
