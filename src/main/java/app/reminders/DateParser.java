/*
 * Turns text into TimeWrapper values. parseDate reads a full timestamp with the standard format
 * and falls back to the current moment. parseTime tries a chain of birthday formats, then the
 * device locale's long, medium and short date formats, and stops at the first that parses. It then
 * sets the time of day from the birthday time in SettingsPrefs. Results from both paths have zero
 * milliseconds, because parseDate clears them itself and parseTime builds its date through
 * createDate.
 */
package app.reminders;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import app.settings2.SettingsPrefs;
import dates.DateUtils;
import intrinsics.KotlinIntrinsics;

public final class DateParser implements TimeParser {

    /**
     * Used only by parseTime, to build the locale date formats in its last three fallbacks.
     */
    public final Context context;
    /**
     * Supplies getBirthdayTime, which parseTime reads once per call.
     */
    public final SettingsPrefs prefs;
    public final DateFormat standardFormat;
    public final DateFormat birthdayFormat;
    public final DateFormat birthdayNoYearFormat;
    public final DateFormat birthdaySystemFormat;
    public final DateFormat birthdaySystemNoYearFormat;
    public final DateFormat birthdayNokiaFormat;

    public DateParser(Context context, SettingsPrefs prefsManager, DateFormat dateFormatStandard, DateFormat dateFormatBirthday, DateFormat dateFormatBirthdayWithoutYear, DateFormat dateFormatBirthdaySystem, DateFormat dateFormatBirthdaySystemWithoutYear, DateFormat dateFormatBirthdayNokia) {
        // context is the one argument not checked here.
        KotlinIntrinsics.checkNotNullParameter(prefsManager, "prefsManager");
        KotlinIntrinsics.checkNotNullParameter(dateFormatStandard, "dateFormatStandard");
        KotlinIntrinsics.checkNotNullParameter(dateFormatBirthday, "dateFormatBirthday");
        KotlinIntrinsics.checkNotNullParameter(dateFormatBirthdayWithoutYear, "dateFormatBirthdayWithoutYear");
        KotlinIntrinsics.checkNotNullParameter(dateFormatBirthdaySystem, "dateFormatBirthdaySystem");
        KotlinIntrinsics.checkNotNullParameter(dateFormatBirthdaySystemWithoutYear, "dateFormatBirthdaySystemWithoutYear");
        KotlinIntrinsics.checkNotNullParameter(dateFormatBirthdayNokia, "dateFormatBirthdayNokia");
        this.context = context;
        this.prefs = prefsManager;
        this.standardFormat = dateFormatStandard;
        this.birthdayFormat = dateFormatBirthday;
        this.birthdayNoYearFormat = dateFormatBirthdayWithoutYear;
        this.birthdaySystemFormat = dateFormatBirthdaySystem;
        this.birthdaySystemNoYearFormat = dateFormatBirthdaySystemWithoutYear;
        this.birthdayNokiaFormat = dateFormatBirthdayNokia;
    }

    @Override
    public final TimeWrapper parseDate(String str) {
        // Starts as the current instant, so a string the standard format rejects yields now
        // instead of an error.
        Calendar calendar = Calendar.getInstance();
        try {
            Date parse = this.standardFormat.parse(str);
            if (parse != null) {
                calendar.setTime(parse);
            }
        } catch (ParseException e) {
            // A parse failure is only logged, and the method still returns a wrapper.
            e.printStackTrace();
        }
        // Clearing MILLISECOND leaves no sub-second part, including on the
        // fallback to now.
        calendar.set(Calendar.MILLISECOND, 0);
        TimeWrapper wrapper = new TimeWrapper(calendar);
        return wrapper;
    }

    @Override
    public final TimeWrapper parseTime(String str) {
        // Stays null until a format succeeds, and each later stage runs only while it is still
        // null.
        TimeWrapper parsed = null;
        // Null input returns null before prefs is read.
        if (str == null) {
            return null;
        }
        // Read before parsing, so the same value applies whichever format matched.
        float birthdayTime = this.prefs.getBirthdayTime();
        // These formats carry a year, and the parsed year is kept. They are tried in this order,
        // and the loop breaks on the first success.
        DateFormat[] formats = {this.birthdayFormat, this.birthdaySystemFormat, this.birthdayNokiaFormat};
        // These formats have no year, and a match is stored with year 1 rather than the year the
        // pattern defaulted to.
        DateFormat[] fallbackFormats = {this.birthdayNoYearFormat, this.birthdaySystemNoYearFormat};

        for (DateFormat format : formats) {
            try {
                // Only ParseException is caught, so any other exception from a format escapes
                // parseTime.
                Date parsedDate = format.parse(str);
                Calendar cal = Calendar.getInstance();
                cal.setTime(parsedDate);
                // Only year, month and day are taken from the parsed date. createDate fills the
                // rest from now, and the end of this method overwrites hour, minute and second.
                parsed = createDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                break;
            } catch (ParseException ignored) {
            }
        }
        if (parsed == null) {
            for (DateFormat format : fallbackFormats) {
                try {
                    Date parsedDate = format.parse(str);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(parsedDate);
                    // Year 1 replaces whatever year the yearless pattern produced. For example, a
                    // match on day 14 of month index 2 gives 14 March of year 1.
                    parsed = createDate(1, cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    break;
                } catch (ParseException ignored) {
                }
            }
        }
        if (parsed == null) {
            try {
                // The locale fallbacks follow, longest style first, and each is built from context
                // on every call.
                Date parsedDate = android.text.format.DateFormat.getLongDateFormat(this.context).parse(str);
                Calendar cal = Calendar.getInstance();
                cal.setTime(parsedDate);
                parsed = createDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException ignored) {
            }
        }
        if (parsed == null) {
            try {
                Date parsedDate = android.text.format.DateFormat.getMediumDateFormat(this.context).parse(str);
                Calendar cal = Calendar.getInstance();
                cal.setTime(parsedDate);
                parsed = createDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException ignored) {
            }
        }
        if (parsed == null) {
            try {
                Date parsedDate = android.text.format.DateFormat.getDateFormat(this.context).parse(str);
                Calendar cal = Calendar.getInstance();
                cal.setTime(parsedDate);
                parsed = createDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException ignored) {
            }
        }

        if (parsed != null) {
            // The birthday time is stored as fractional hours.
            parsed.setHour((int) birthdayTime);
            // Example: 9.5 gives 09:30 and 7.75 gives 07:45. The minute is rounded, so 8.33
            // gives 08:20.
            parsed.setMinute(Math.round(((float) 60) * (birthdayTime - ((float) ((int) birthdayTime)))));
            // After this the time is exactly hour:minute, since createDate
            // already cleared milliseconds.
            parsed.calendar.set(Calendar.SECOND, 0);
        }
        // Null when every format rejects the text.
        return parsed;
    }

    /**
     * Starts from a wrapper that DateUtils.fromCalendar makes from the current Calendar, so any
     * field not set here comes from that wrapper. Month is zero-based as in Calendar, so 0 is
     * January. Years below 1 become 1, so createDate(0, 11, 25) gives 25 December of year 1.
     */
    public static TimeWrapper createDate(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        KotlinIntrinsics.checkNotNullExpressionValue(now, "getInstance(...)");
        TimeWrapper wrapper = DateUtils.fromCalendar(now, false);
        int y = year;
        if (year < 1) {
            y = 1;
        }
        wrapper.calendar.set(Calendar.YEAR, y);
        wrapper.calendar.set(Calendar.MONTH, month);
        wrapper.calendar.set(Calendar.DAY_OF_MONTH, day);
        wrapper.calendar.set(Calendar.MILLISECOND, 0);
        return wrapper;
    }
}
