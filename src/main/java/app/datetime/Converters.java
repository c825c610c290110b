package app.datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the reminder table's date columns into Calendars and back. The text form is the app's
 * stored one, "yyyy-MM-dd'T'HH:mm:ss" in the default time zone, read with Locale.US so that it
 * does not depend on the device language.
 */
public final class Converters {

    public static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /** The binding id the database was built with; it does not change the conversions. */
    public final int kind;

    public Converters(int kind) {
        this.kind = kind;
    }

    /** Null for a null or empty column, and for text in no known form. */
    public Calendar toCalendar(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(PATTERN, Locale.US).parse(value);
            if (date == null) {
                return null;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public String fromCalendar(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new SimpleDateFormat(PATTERN, Locale.US).format(calendar.getTime());
    }
}
