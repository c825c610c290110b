/*
 * Date and time helpers for scheduled items (Bzzz). A mutable TimeWrapper around
 * java.util.Calendar parses dates, reads and sets fields, shifts times while keeping wall-clock
 * time and formats them for display, and the static methods build on it. isBzzzForToday first asks
 * an exclusion strategy whether to drop an item, then matches the item's dateBzzz against a given
 * day by its alarm kind. Snoozing shifts dateBzzzSnoozed on each item from one shared "now", marks
 * it SNOOZED and hands copies to LocalService. Other helpers compute delays until the morning,
 * lunch and evening times set in preferences, sort item lists and build weekday titles and
 * interval labels.
 */
package com.cytatro.utils;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.service.LocalService;
import com.cytatro.service.MessageBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * All members are static; apart from the three lazily cached display formats, nothing here keeps
 * state between calls.
 */
public class DateUtils {

    private static final String TAG = DateUtils.class.getSimpleName();

    public static final long MINUTE_IN_SEC = 60;
    public static final long HOUR_IN_MIN = 60;
    public static final long DAY_IN_HOURS = 24;
    /**
     * Alarm intervals are stored in minutes, and isBzzzForToday and CalendarMonthExclusionStrategy
     * compare extraAlarmInterval against this one-day value of 1440.
     */
    public static final long DAY_IN_MINS = 60*24;

    public static final long SECONDS_IN_MS = 1000;
    /**
     * Millisecond units used by the timeForNext* methods and the availability checks: MINUTE_IN_MS
     * is 60,000 and HOUR_IN_MS is 3,600,000.
     */
    public static final long MINUTE_IN_MS = MINUTE_IN_SEC * 1000;
    public static final long HOUR_IN_MS = HOUR_IN_MIN * MINUTE_IN_MS;

    /**
     * Shape read by TimeWrapper(String) and written by TimeWrapper.format(); it carries no zone,
     * so both directions use the device's default time zone.
     */
    public static final String FORMAT_STRING = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String HUMAN_FORMAT_STRING = "EE d MMM";
    private static final String BDAY_FORMAT_WITH_YEAR = "dd MMM yyyy";
    private static final String BDAY_FORMAT_WITHOUT_YEAR = "dd MMM";

    /**
     * Fixed-pattern parsers tried by parserBirthday; built without a locale argument, they use the
     * default locale for month names, unlike the display formats below.
     */
    private static final SimpleDateFormat sdfBdayWithYear = new SimpleDateFormat(BDAY_FORMAT_WITH_YEAR);
    private static final SimpleDateFormat sdfBdayWithoutYear = new SimpleDateFormat(BDAY_FORMAT_WITHOUT_YEAR);

    /**
     * Display formats built on first use by the getters further down; volatile so an instance
     * cached by one thread is visible to the others.
     */
    private static volatile SimpleDateFormat humanFormat;
    private static volatile SimpleDateFormat bdayFormatWithYear;
    private static volatile SimpleDateFormat bdayFormatWithoutYear;

    /**
     * Birthday parsers for the dashed full date, the year-less "--MM-dd" form and a compact
     * eight-digit form.
     */
    private static final SimpleDateFormat systemBirthDayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat systemBirthDayFormatWithoutYear = new SimpleDateFormat("--MM-dd");
    private static final SimpleDateFormat nokiaBirthDayFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Mutable wrapper over a Calendar: every setter and plus* call changes the wrapped Calendar in
     * place, and the plus* and round* methods return this for chaining. Callers copy first,
     * through the copy constructor or the clone flag, when the source must stay unchanged.
     */
    public static class TimeWrapper {

        private static final String TAG = TimeWrapper.class.getSimpleName();

        /**
         * Null after a string constructor fails to parse; shared with the caller when a Calendar
         * is wrapped without cloning.
         */
        private Calendar calendar;
        /**
         * Zone read at construction, always the default one; only plus uses it, to detect
         * daylight-saving transitions.
         */
        private TimeZone timeZone;

        /**
         * Wraps the given Calendar without copying, so changes made through this wrapper show up
         * in the caller's Calendar; isBzzzForToday wraps item.dateBzzz this way and copies before
         * changing the time of day.
         */
        public TimeWrapper(Calendar calendar) {
            this(calendar, false);
        }

        /**
         * With clone true the wrapper works on a copy; snoozeForInterval and distanceInMonth rely
         * on this to leave dateBzzz and the start calendar untouched.
         */
        public TimeWrapper( Calendar calendar, boolean clone ) {
            timeZone = TimeZone.getDefault();
            if (clone) {
                this.calendar = (Calendar) calendar.clone();
            }else {
                this.calendar = calendar;
            }
        }

        /**
         * Month is zero-based, as in Calendar. The time of day, milliseconds included, stays at
         * the moment of construction until the caller overwrites it, and setYear turns years below
         * 1 into 1.
         */
        public TimeWrapper( int year, int month, int day ) {
            this(Calendar.getInstance());
            setYear(year);
            setMonth(month);
            setDayOfMonth(day);
        }

        /**
         * Parses with the supplied formatter; on ParseException nothing is rethrown and calendar
         * stays null.
         */
        public TimeWrapper( String formattedTime, SimpleDateFormat sdf ) {
            timeZone = TimeZone.getDefault();

            Date date;
            try {
                date = sdf.parse(formattedTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                this.calendar = calendar;
            } catch (ParseException e) {
            }
        }

        /**
         * Same as the previous constructor, but it builds a new default-locale SimpleDateFormat
         * from the pattern on every call.
         */
        public TimeWrapper( String formattedTime, String format ) {
            timeZone = TimeZone.getDefault();

            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date;
            try {
                date = sdf.parse(formattedTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                this.calendar = calendar;
            } catch (ParseException e) {
            }
        }

        /**
         * Inverse of format(): reads the FORMAT_STRING shape, and unparseable input likewise
         * leaves calendar null.
         */
        public TimeWrapper( String defaultFormattedTime ) {
            timeZone = TimeZone.getDefault();

            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_STRING);
            Date date;
            try {
                date = sdf.parse(defaultFormattedTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                this.calendar = calendar;
            } catch (ParseException e) {
            }
        }

        public TimeWrapper() {
            calendar = Calendar.getInstance();
            timeZone = TimeZone.getDefault();
        }

        /**
         * Copy constructor: clones the other wrapper's Calendar, so the copy and the original can
         * be shifted independently; the zone is read again from the default instead of being
         * copied.
         */
        public TimeWrapper( TimeWrapper timeWrapper ) {
            calendar = (Calendar) timeWrapper.calendar.clone();
            timeZone = TimeZone.getDefault();
        }

        /**
         * Tries the parsers from most to least specific and stops at the first success: the three
         * full-year patterns, then the year-less ones, then the context's long, medium and short
         * Android date formats. Year-less matches get year 1, which isYearValid later treats as
         * unknown, so formatBirthday omits it. On success the time comes from the birthday-time
         * preference; null input or no match at all returns null.
         */
        public static TimeWrapper parserBirthday( String birthday, Context context ){

            if(birthday != null) {

                Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(context);
                // A fractional hour of day, where the fraction holds the minutes.
                float morning = prefsWrapper.getBdayTimeHours();

                TimeWrapper outputTimeWrapper = null;
                SimpleDateFormat[] sdfs = new SimpleDateFormat[]{
                        systemBirthDayFormat,
                        sdfBdayWithYear,
                        nokiaBirthDayFormat
                };
                SimpleDateFormat[] sdfsWithoutYear = new SimpleDateFormat[]{
                        systemBirthDayFormatWithoutYear,
                        sdfBdayWithoutYear
                };
                Date date;
                // Each formatter throws ParseException on a mismatch, and the empty catch moves on
                // to the next one. Only year, month and day are copied out, so any time the
                // pattern parsed is dropped.
                for (SimpleDateFormat sdf : sdfs) {
                    try {
                        date = sdf.parse(birthday);
                        Calendar tempCal = Calendar.getInstance();
                        tempCal.setTime(date);
                        outputTimeWrapper = new TimeWrapper(
                                tempCal.get(Calendar.YEAR),
                                tempCal.get(Calendar.MONTH),
                                tempCal.get(Calendar.DAY_OF_MONTH)
                        );
                        break;
                    } catch (ParseException e) {
                    }
                }
                if (outputTimeWrapper == null) {
                    // A SimpleDateFormat without a year field fills in its default year, 1970, so
                    // the parsed year is ignored and replaced by 1 to keep year-less birthdays
                    // recognizable.
                    for (SimpleDateFormat sdf : sdfsWithoutYear) {
                        try {
                            date = sdf.parse(birthday);
                            Calendar tempCal = Calendar.getInstance();
                            tempCal.setTime(date);
                            outputTimeWrapper = new TimeWrapper(
                                    1, tempCal.get(Calendar.MONTH), tempCal.get(Calendar.DAY_OF_MONTH)
                            );
                            break;
                        } catch (ParseException e) {
                        }
                    }
                }
                // Locale-dependent fallbacks from android.text.format.DateFormat, reached only
                // when every fixed pattern has failed; each keeps the parsed year.
                if (outputTimeWrapper == null) {
                    try {
                        date = DateFormat.getLongDateFormat(context).parse(birthday);
                        Calendar tempCal = Calendar.getInstance();
                        tempCal.setTime(date);
                        outputTimeWrapper = new TimeWrapper(
                                tempCal.get(Calendar.YEAR),
                                tempCal.get(Calendar.MONTH),
                                tempCal.get(Calendar.DAY_OF_MONTH)
                        );
                    } catch (ParseException e) {
                    }
                }
                if (outputTimeWrapper == null) {
                    try {
                        date = DateFormat.getMediumDateFormat(context).parse(birthday);
                        Calendar tempCal = Calendar.getInstance();
                        tempCal.setTime(date);
                        outputTimeWrapper = new TimeWrapper(
                                tempCal.get(Calendar.YEAR),
                                tempCal.get(Calendar.MONTH),
                                tempCal.get(Calendar.DAY_OF_MONTH)
                        );
                    } catch (ParseException e) {
                    }
                }
                if (outputTimeWrapper == null) {
                    try {
                        date = DateFormat.getDateFormat(context).parse(birthday);
                        Calendar tempCal = Calendar.getInstance();
                        tempCal.setTime(date);
                        outputTimeWrapper = new TimeWrapper(
                                tempCal.get(Calendar.YEAR),
                                tempCal.get(Calendar.MONTH),
                                tempCal.get(Calendar.DAY_OF_MONTH)
                        );
                    } catch (ParseException e) {
                    }
                }
                // Example: a preference of 7.5 gives hour 7 and Math.round(0.5 * 60) = 30 minutes,
                // so 07:30:00. Milliseconds are not reset and keep the value from the moment of
                // construction.
                if (outputTimeWrapper != null) {
                    outputTimeWrapper.setHour((int) morning);
                    outputTimeWrapper.setMinute(Math.round((morning - (int) morning) * 60f));
                    outputTimeWrapper.setSeconds(0);
                }
                return outputTimeWrapper;
            } else {
                return null;
            }

        }

        public Calendar getCalendar(){
            return calendar;
        }

        /**
         * Both checks compare with a fresh Date, so they read the clock at call time; an equal
         * instant makes both return false.
         */
        public boolean isAfterNow(){
            return calendar.getTime().after(new Date());
        }

        public boolean isBeforeNow(){
            return calendar.getTime().before(new Date());
        }

        /**
         * Both isAfter and isBefore compare millisecond instants strictly, whatever zone each
         * calendar uses.
         */
        public boolean isAfter( TimeWrapper timeWrapper ){
            return calendar.after(timeWrapper.getCalendar());
        }

        public boolean isBefore( TimeWrapper timeWrapper ){
            return calendar.getTime().before(timeWrapper.getCalendar().getTime());
        }

        /**
         * Same calendar day by year, month and day fields, ignoring the time of day; each
         * wrapper's fields are read in its own calendar.
         */
        public boolean isToday( TimeWrapper nowTimeWrapper ){
            return DateUtils.isTheSameDay(this, nowTimeWrapper);
        }

        public boolean isToday(){
            return isToday(new TimeWrapper());
        }

        /**
         * Clamps years below 1 to 1, so 0 or -5 both become 1.
         */
        public void setYear( int year ){
            calendar.set(Calendar.YEAR, year < 1 ? 1 : year);
        }

        public int getYear() {
            return calendar.get(Calendar.YEAR);
        }

        /**
         * Zero-based: 0 is January and 11 is December.
         */
        public void setMonth( int month ){
            calendar.set(Calendar.MONTH, month);
        }

        public int getMonth(){
            return calendar.get(Calendar.MONTH);
        }

        /**
         * Calendar is lenient by default, so an out-of-range day such as 32 rolls into the next
         * month when the fields are next computed.
         */
        public void setDayOfMonth( int dayOfMonth ){
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }

        public int getDayOfMonth(){
            return calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * Length of the wrapped calendar's current month, e.g. 28 or 29 for February.
         */
        public int getLastDayOfMonth(){
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        /**
         * Turns Calendar's DAY_OF_WEEK (Sunday = 1 to Saturday = 7) into Sunday = 0 to Saturday =
         * 6, the numbering the firstDayOfWeek codes below also use (0 Sunday, 1 Monday, 6
         * Saturday).
         */
        public int getDayOfWeek(){
            int result = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            return result;
        }

        /**
         * HOUR is the 12-hour field, 0 to 11, and leaves AM/PM as it is; HOUR_OF_DAY runs from 0
         * to 23.
         */
        public void setHour( int hour, boolean is24HourFormat ){
            calendar.set(is24HourFormat ? Calendar.HOUR_OF_DAY : Calendar.HOUR, hour);
        }

        /**
         * With false the 12-hour value comes back, which is 0 for both midnight and noon.
         */
        public int getHour( boolean is_24_hour_format ) {
            return is_24_hour_format ? calendar.get(Calendar.HOUR_OF_DAY) : calendar.get(Calendar.HOUR);
        }

        public void setHour( int hour ){
            calendar.set(Calendar.HOUR_OF_DAY, hour);
        }

        public int getHour() {
            return calendar.get(Calendar.HOUR_OF_DAY);
        }

        public void setMinute( int minute ){
            calendar.set(Calendar.MINUTE, minute);
        }

        public int getMinute() {
            return calendar.get(Calendar.MINUTE);
        }

        public void setSeconds( int seconds ){
            calendar.set(Calendar.SECOND, seconds);
        }

        public int getSecond(){
            return calendar.get(Calendar.SECOND);
        }

        /**
         * Packs the date into one number, year*10000 + month*100 + day, with the zero-based month;
         * year Y, month index 2 and day 5 give Y*10000 + 205. Because month and day stay below
         * 100, these numbers order calendar days, and CalendarDayExclusionStrategy relies on that.
         */
        public long getAbsoluteDay(){
            return getYear()*10000 + getMonth()*100 + getDayOfMonth();
        }

        /**
         * Year*100 + zero-based month, which orders months the same way.
         */
        public long getAbsoluteMonth(){
            return getYear()*100 + getMonth();
        }

        /**
         * Moves forward to the next whole hour: at 10:20:30 the offset is 3600 - 1200 - 30 = 2370
         * s, giving 11:00:00. An exact hour still moves a full hour ahead, and milliseconds are
         * left as they are.
         */
        public TimeWrapper roundHour(){
            int min  = getMinute(),
                    sec  = getSecond();
            long timeOffset = (3600 - min*60 - sec)*1000L;
            plus(timeOffset);
            return this;
        }

        /**
         * Rounds to a multiple of minutes and zeroes the seconds; m is the bucket index and m2 the
         * half-bucket index, and m2 > 2m marks the upper half. With minutes = 15, 38:10 gives m =
         * 2 and m2 = 5 > 4, so it adds (45 - 38)*60 - 10 = 410 s to reach 45:00, while 33:10 gives
         * m2 = 4 and subtracts 3*60 + 10 = 190 s to reach 30:00. Only whole minutes pick the
         * direction, and minutes = 1 never rounds up, so it just drops the seconds. A value of 0
         * divides by zero.
         */
        public TimeWrapper roundMinutes( int minutes ){
            int min  = getMinute(),
                    sec  = getSecond();
            int m = min/minutes, m2 = min*2/minutes;
            long timeOffset = (( m2  > m*2 ? ((m+1)*minutes - min)*60 - sec : -(min - m*minutes)*60 - sec ))*1000L;
            plus(timeOffset);
            return this;
        }

        public TimeWrapper plusYear( int yearsCount ){
            calendar.add(Calendar.YEAR, yearsCount);
            return this;
        }

        /**
         * Calendar.add keeps the day of month where it can and clamps at month ends, so one month
         * after the 31st is the last day of a shorter month.
         */
        public TimeWrapper plusMonth( int monthsCount ){
            calendar.add(Calendar.MONTH, monthsCount);
            return this;
        }

        /**
         * Adds an absolute duration, then corrects by the daylight-saving difference between start
         * and end, so whole-day steps keep the wall-clock time. Adding 24 h from 12:00 across a
         * spring-forward change first lands on 13:00, and getDSTOffset returns minus the savings
         * (e.g. one hour) to bring it back to 12:00.
         */
        public TimeWrapper plus( long timeInMillis ){
            Date beforeDate = calendar.getTime();
            long time = calendar.getTime().getTime();
            time += timeInMillis;
            Date afterDate = new Date(time);
            time += getDSTOffset(timeZone, beforeDate, afterDate);
            calendar.setTimeInMillis(time);
            return this;
        }

        /**
         * Plain Calendar.add on milliseconds with no daylight-saving correction, unlike plus; the
         * int parameter caps a shift at about 24.8 days.
         */
        public TimeWrapper plusInt( int timeInMillis ){
            calendar.add(Calendar.MILLISECOND, timeInMillis);
            return this;
        }

        public String format( SimpleDateFormat sdf ){
            return sdf.format(calendar.getTime());
        }

        public String format( java.text.DateFormat dateFormat ){
            return dateFormat.format(calendar.getTime());
        }

        /**
         * Writes the FORMAT_STRING shape that TimeWrapper(String) reads back, in the default zone.
         */
        public String format(){
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_STRING);
            return sdf.format(calendar.getTime());
        }

        /**
         * Labels this time relative to now as today, tomorrow or yesterday, and otherwise as a
         * localized weekday-day-month date, optionally with the time and the year. Each check
         * builds the start of a candidate day by subtracting this time's hours and minutes
         * (seconds and milliseconds stay) and asks whether now falls between it and 24 hours
         * later.
         */
        public String formatInHuman( Context context, boolean isTimeNeed, boolean isYearNeed, boolean isUpper ){
            int hour = getHour();
            int minute = getMinute();
            // plus works on the copy made by the copy constructor, so this wrapper itself is not
            // shifted.
            TimeWrapper midnight = new TimeWrapper(this).plus(-hour * 3600000L - minute * 60000L);
            TimeWrapper now = new TimeWrapper();

            String string;

            // plus mutates midnight in place after its isBefore test has already run, so the order
            // of the two operands matters.
            if (midnight.isBefore(now) && midnight
                    .plus(24 * 3600000L)
                    .isAfter(now))
            {
                // "сегодня"
                if (isTimeNeed) {
                    string = context.getString(
                            R.string.x_at_x,
                            context.getString(R.string.today),
                            format(getCustomTimeFormat(context))
                    );
                } else {
                    string = context.getString(R.string.today);
                }
                if (isUpper) {
                    string = string.toUpperCase();
                }
            } else {
                // Start of the day before this time's day; if now lies within that day, this time
                // is tomorrow.
                TimeWrapper midnightYesterday = new TimeWrapper(this).plus(-hour * 3600000L - minute * 60000L)
                        .plus(-24 * 3600000L);
                if (midnightYesterday.isBefore(now) && midnightYesterday
                        .plus(24 * 3600000L)
                        .isAfter(now)) {

                    if (isTimeNeed) {
                        string = context.getString(
                                R.string.x_at_x,
                                context.getString(R.string.tomorrow),
                                format(getCustomTimeFormat(context))
                        );
                    } else {
                        string = context.getString(R.string.tomorrow);
                    }
                    if (isUpper) {
                        string = string.toUpperCase();
                    }
                } else {
                    // Start of the day after this time's day; if now lies within that day, this
                    // time was yesterday.
                    TimeWrapper midnightTomorrow = new TimeWrapper(this).plus(-hour * 3600000L - minute * 60000L)
                            .plus(24 * 3600000L);
                    if (midnightTomorrow.isBefore(now) && midnightTomorrow
                            .plus(24 * 3600000L)
                            .isAfter(now)) {
                        if (isTimeNeed) {
                            string = context.getString(
                                    R.string.x_at_x,
                                    context.getString(R.string.yesterday),
                                    format(getCustomTimeFormat(context))
                            );
                        } else {
                            string = context.getString(R.string.yesterday);
                        }
                        if (isUpper) {
                            string = string.toUpperCase();
                        }
                    } else {
                        // Neither today nor an adjacent day: uses the cached human format. The
                        // year is appended only in this branch, so the three relative labels never
                        // carry it, and upper-casing uses the default locale.
                        SimpleDateFormat sdf = getHumanDateFormat(context);
                        if (isTimeNeed) {
                            string = context.getString(
                                    R.string.x_at_x,
                                    format(sdf),
                                    format(getCustomTimeFormat(context))
                            );
                        } else {
                            string = format(sdf);
                        }
                        if (isYearNeed) {
                            string += " ";
                            string += getYear();
                        }
                        if (isUpper) {
                            string = string.toUpperCase();
                        }
                    }
                }
            }

            return string;
        }

        /**
         * Both shorter overloads default to no year and upper case; the last one also omits the
         * time.
         */
        public String formatInHuman( Context context, boolean isTimeNeed ){
            return formatInHuman(context, isTimeNeed, false, true);
        }

        public String formatInHuman( Context context ){
            return formatInHuman(context, false, false, true);
        }

        public String formatInTime( Context context ){
            return formatInTime(context, true);
        }

        /**
         * Uses the device's 12/24-hour time format and upper-cases it. Without AM/PM, everything
         * except digits and colons is removed and the result is cut to five characters, so "9:05
         * PM" becomes "9:05" and "21:05" is left unchanged.
         */
        public String formatInTime( Context context, boolean withAmPm ){
            String dirtyStr = getCustomTimeFormat(context).format(calendar.getTime()).toUpperCase();

            if(!withAmPm) {
                dirtyStr = dirtyStr.replaceAll("[^:0-9]", "");
                dirtyStr = dirtyStr.length() <= 5 ? dirtyStr : dirtyStr.substring(0, 5);
            }

            return dirtyStr;
        }

        /**
         * Picks the resource by the 24-hour field alone, so 12:00 through 23:59 read as PM.
         */
        public String formatInAmPm( Context context ){
            return context
                    .getString(getHour() >= 12 ? R.string.pm : R.string.am);
        }

        public String formatBirthday( Context context, boolean needYear ){
            return needYear
                    ? format(getBdayWithYearFormat(context))
                    : format(getBdayWithoutYearFormat(context));
        }

        /**
         * Shows the year only when isYearValid holds, which hides the year 1 that parserBirthday
         * gives to year-less input.
         */
        public String formatBirthday( Context context ){
            return formatBirthday(context, isYearValid());
        }

        /**
         * Any year up to 1000 counts as unknown.
         */
        public boolean isYearValid(){
            return (calendar.get(Calendar.YEAR) > 1000);
        }

        /**
         * Returns the correction that plus adds after shifting: plus the savings when leaving
         * daylight time, minus the savings when entering it, and 0 when both instants are on the
         * same side.
         */
        private static int getDSTOffset( TimeZone timeZone, Date beforeDate, Date afterDate ){

            int dstOffset = timeZone.getDSTSavings();

            boolean nowInDST = timeZone.inDaylightTime(beforeDate),
                    targetInDST = timeZone.inDaylightTime(afterDate);

            if(nowInDST && !targetInDST){
                // leaving DST: keep the full DST savings as the offset
            } else if(!nowInDST && targetInDST){
                dstOffset = -dstOffset;
            } else {
                dstOffset = 0;
            }

            return dstOffset;
        }

    }

    /**
     * Built once, from the locale of the Context given on the first call, and reused after that.
     * On API 18 and later the skeleton "EE d MMM" becomes the locale's best pattern, whose
     * formatter then uses the default locale for names; older versions use the skeleton directly
     * as a pattern with the configuration locale.
     */
    public static SimpleDateFormat getHumanDateFormat(Context context){
        if(humanFormat == null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                humanFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(
                        context.getResources().getConfiguration().locale,
                        HUMAN_FORMAT_STRING
                ));
            } else {
                humanFormat = new SimpleDateFormat(
                        HUMAN_FORMAT_STRING,
                        context.getResources().getConfiguration().locale
                );
            }
        }
        return humanFormat;
    }

    /**
     * Same lazy scheme as getHumanDateFormat, applied to the "dd MMM yyyy" skeleton.
     */
    public static SimpleDateFormat getBdayWithYearFormat(Context context){
        if(bdayFormatWithYear == null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bdayFormatWithYear = new SimpleDateFormat(DateFormat.getBestDateTimePattern(
                        context.getResources().getConfiguration().locale,
                        BDAY_FORMAT_WITH_YEAR
                ));
            } else {
                bdayFormatWithYear = new SimpleDateFormat(
                        BDAY_FORMAT_WITH_YEAR,
                        context.getResources().getConfiguration().locale
                );
            }
        }
        return bdayFormatWithYear;
    }

    /**
     * Same lazy scheme for the year-less "dd MMM" skeleton.
     */
    public static SimpleDateFormat getBdayWithoutYearFormat(Context context){
        if(bdayFormatWithoutYear == null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bdayFormatWithoutYear = new SimpleDateFormat(DateFormat.getBestDateTimePattern(
                        context.getResources().getConfiguration().locale,
                        BDAY_FORMAT_WITHOUT_YEAR
                ));
            } else {
                bdayFormatWithoutYear = new SimpleDateFormat(
                        BDAY_FORMAT_WITHOUT_YEAR,
                        context.getResources().getConfiguration().locale
                );
            }
        }
        return bdayFormatWithoutYear;
    }

    /**
     * Follows the user's 12/24-hour setting and returns a new formatter on each call.
     */
    private static java.text.DateFormat getCustomTimeFormat( Context context ){
        return DateFormat.getTimeFormat(context);
    }

    /**
     * Pattern "E" gives the abbreviated weekday name, upper-cased here; "EEE" is also abbreviated
     * but keeps its case, and "EEEE" gives the full name.
     */
    public static String[] getDaysOfWeekShort(int firstDayOfWeek, Context context){
        return getDaysOfWeek(firstDayOfWeek, context, "E", true);
    }

    public static String[] getDaysOfWeekMedium(int firstDayOfWeek, Context context){
        return getDaysOfWeek(firstDayOfWeek, context, "EEE", false);
    }

    public static String[] getDaysOfWeekLong(int firstDayOfWeek, Context context){
        return getDaysOfWeek(firstDayOfWeek, context, "EEEE", false);
    }

    /**
     * Returns seven names ordered from the requested first day: 0 starts on Sunday, 1 on Monday
     * (Sunday at index 6) and 6 on Saturday (Sunday at index 1); any other value gives seven
     * nulls. The calendar starts at the current time, and setting DAY_OF_WEEK moves it within the
     * current week; only the weekday name is printed, so which week it is does not matter.
     */
    private static String[] getDaysOfWeek( int firstDayOfWeek, Context context, String diced, boolean toUpperCase ) {

        String[] titles = new String[7];
        Calendar calendar = new GregorianCalendar(context.getResources().getConfiguration().locale);
        SimpleDateFormat sdf = new SimpleDateFormat(diced, context.getResources().getConfiguration().locale);

        if (firstDayOfWeek == 0) {
            calendar.set(Calendar.DAY_OF_WEEK, 1);
            if(toUpperCase) {titles[0] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[0] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 2);
            if(toUpperCase) {titles[1] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[1] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 3);
            if(toUpperCase) {titles[2] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[2] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 4);
            if(toUpperCase) {titles[3] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[3] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 5);
            if(toUpperCase) {titles[4] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[4] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 6);
            if(toUpperCase) {titles[5] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[5] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 7);
            if(toUpperCase) {titles[6] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[6] = sdf.format(calendar.getTime()); }
        } else if (firstDayOfWeek == 1) {
            calendar.set(Calendar.DAY_OF_WEEK, 1);
            if(toUpperCase) {titles[6] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[6] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 2);
            if(toUpperCase) {titles[0] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[0] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK,3);
            if(toUpperCase) {titles[1] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[1] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 4);
            if(toUpperCase) {titles[2] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[2] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 5);
            if(toUpperCase) {titles[3] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[3] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 6);
            if(toUpperCase) {titles[4] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[4] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 7);
            if(toUpperCase) {titles[5] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[5] = sdf.format(calendar.getTime()); }
        } else if (firstDayOfWeek == 6) {
            calendar.set(Calendar.DAY_OF_WEEK, 1);
            if(toUpperCase) {titles[1] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[1] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 2);
            if(toUpperCase) {titles[2] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[2] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 3);
            if(toUpperCase) {titles[3] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[3] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 4);
            if(toUpperCase) {titles[4] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[4] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 5);
            if(toUpperCase) {titles[5] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[5] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 6);
            if(toUpperCase) {titles[6] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[6] = sdf.format(calendar.getTime()); }
            calendar.set(Calendar.DAY_OF_WEEK, 7);
            if(toUpperCase) {titles[0] = sdf.format(calendar.getTime()).toUpperCase();
            } else { titles[0] = sdf.format(calendar.getTime()); }
        }

        return titles;
    }

    /**
     * Marks the Saturday and Sunday positions in the order getDaysOfWeek uses: indexes 0 and 6 for
     * a Sunday start, 5 and 6 for Monday, and 0 and 1 for Saturday; any other code leaves every
     * entry false.
     */
    public static boolean[] getWeekendMarkupForWeek(int firstDayOfWeek){
        boolean[] weekendMarkup = new boolean[7];
        for(int i = 0; i < 7; i++){
            weekendMarkup[i] = false;
        }

        if (firstDayOfWeek == 0) {
            weekendMarkup[0] = true;
            weekendMarkup[6] = true;
        } else if (firstDayOfWeek == 1) {
            weekendMarkup[5] = true;
            weekendMarkup[6] = true;
        } else if (firstDayOfWeek == 6) {
            weekendMarkup[0] = true;
            weekendMarkup[1] = true;
        }

        return weekendMarkup;
    }

    /**
     * Returns the smallest i for which before plus i months is strictly after after; equal
     * instants give 1, and after earlier than before gives 0. With before on the 10th and after on
     * the 25th two months later, the result is 3, since before + 2 months lands on the 10th, which
     * is not after the 25th. The start calendar is cloned on each round, and the loop runs once
     * per month of distance.
     */
    public static int distanceInMonth( Calendar beforeCalendar, Calendar afterCalendar ){
        for(int i = 0; i < Integer.MAX_VALUE; i++){
            if(new TimeWrapper(beforeCalendar, true).plusMonth(i).getCalendar().getTime().after(afterCalendar.getTime())){
                return i;
            }
        }
        // Reached only if no i below Integer.MAX_VALUE passes the test.
        throw new UnsupportedOperationException("something wrong with timestamps");
    }

    public static int distanceInMonth( TimeWrapper beforeTimeWrapper, TimeWrapper afterTimeWrapper ){
        return distanceInMonth(beforeTimeWrapper.getCalendar(), afterTimeWrapper.getCalendar());
    }

    /**
     * Same search by years: the first i for which before + i years is strictly after after.
     */
    public static int distanceInYears( Calendar beforeCalendar, Calendar afterCalendar){
        for(int i = 0; i < Integer.MAX_VALUE; i++){
            if(new TimeWrapper(beforeCalendar, true).plusYear(i).getCalendar().getTime().after(afterCalendar.getTime())){
                return i;
            }
        }
        throw new UnsupportedOperationException("something wrong with timestamps");
    }

    public static int distanceInYears( TimeWrapper beforeTimeWrapper, TimeWrapper afterTimeWrapper){
        return distanceInYears(beforeTimeWrapper.getCalendar(), afterTimeWrapper.getCalendar());
    }

    /**
     * Predicate that isBzzzForToday applies before any schedule matching; true removes the item
     * from the day's result.
     */
    public static interface ExclusionStrategyForToday {

        public boolean isNeedToExclude( Bzzz item );

    }

    /**
     * Excludes two cases. For an item with dateBirth: today shares month and day with dateBzzz
     * (with month-end clamping) but today's year is earlier than the birth year. For a repeating
     * item without dateBirth: the start date stored in its extra alarm data falls on a later
     * calendar day than today, compared through getAbsoluteDay.
     */
    public static class CalendarDayExclusionStrategy implements ExclusionStrategyForToday {

        private TimeWrapper todayTimeWrapper;

        public CalendarDayExclusionStrategy( TimeWrapper todayTimeWrapper ) {
            this.todayTimeWrapper = todayTimeWrapper;
        }

        @Override
        public boolean isNeedToExclude( Bzzz item ){
            if (item.dateBirth != null) {
                // Both wrap the item's calendars without copying, and only getters are used on
                // them.
                TimeWrapper timeWrapper = new TimeWrapper(item.dateBzzz);
                TimeWrapper birthTimeWrapper = new TimeWrapper(item.dateBirth);
                if (isTheSameDayOfYear(todayTimeWrapper, timeWrapper) && todayTimeWrapper.getYear() < birthTimeWrapper.getYear()) {
                    return true;
                }
            }

            if (!item.alarm.equals(BzzzContract.Bzzz_.Alarm.ONCE) && item.dateBirth == null){
                TimeWrapper startTimeWrapper = item.getExtraAlarmDataDateStart(ParserUtils.newGson());
                // A null start means no exclusion.
                return startTimeWrapper != null && startTimeWrapper.getAbsoluteDay() > todayTimeWrapper.getAbsoluteDay();
            }

            return false;
        }

    }

    /**
     * Month-view variant: excludes every daily repeat and every custom interval of exactly one
     * day, then applies the day-level rules to everything else.
     */
    public static class CalendarMonthExclusionStrategy extends CalendarDayExclusionStrategy {

        public CalendarMonthExclusionStrategy( TimeWrapper todayTimeWrapper ) {
            super(todayTimeWrapper);
        }

        @Override
        public boolean isNeedToExclude( Bzzz item ){
            switch (item.alarm) {
                case REPEAT_DAY:
                    return true;
                // No break: a CUSTOM item whose interval is not exactly 1440 minutes falls through
                // to the default branch.
                case CUSTOM:
                    if(item.extraAlarmInterval == DAY_IN_MINS)
                        return true;
                default:
                    return super.isNeedToExclude(item);
            }
        }

    }

    /**
     * Both entry points test whether the item occurs on todayTimeWrapper's day; they differ only
     * in the exclusion strategy.
     */
    public static boolean isBzzzForCurrentCalendarDay( TimeWrapper todayTimeWrapper, Bzzz item ) {
        return isBzzzForToday(todayTimeWrapper, item, new CalendarDayExclusionStrategy(todayTimeWrapper));
    }

    public static boolean isBzzzForCurrentCalendarMonth( TimeWrapper todayTimeWrapper, Bzzz item ) {
        return isBzzzForToday(todayTimeWrapper, item, new CalendarMonthExclusionStrategy(todayTimeWrapper));
    }

    /**
     * Matches today against dateBzzz by alarm kind. ONCE needs the same calendar day and
     * REPEAT_DAY always matches; the weekly kinds compare weekdays, and the monthly and yearly
     * kinds compare the day of month, or month and day, with month-end clamping. Kinds the switch
     * does not list return false.
     */
    public static boolean isBzzzForToday( TimeWrapper todayTimeWrapper, Bzzz item, ExclusionStrategyForToday exclusionStrategy ){
        if (exclusionStrategy.isNeedToExclude(item)) {
            return false;
        }

        TimeWrapper bzzzTimeWrapper = new TimeWrapper(item.dateBzzz);

        switch (item.alarm) {
            case ONCE:
                return isTheSameDay(todayTimeWrapper, bzzzTimeWrapper);
            case REPEAT_DAY:
                return true;
            case REPEAT_WEEK:
                return isTheSameDayOfWeek(todayTimeWrapper, bzzzTimeWrapper);
            case REPEAT_MONTH:
                return isTheSameDayOfMonth(todayTimeWrapper, bzzzTimeWrapper);
            case REPEAT_YEAR:
                return isTheSameDayOfYear(todayTimeWrapper, bzzzTimeWrapper);
            case REPEAT_DAY_OF_WEEK:
                if (item.extraDaysOfWeek != null) {
                    // extraDaysOfWeek is JSON, decoded with the project's Gson into per-day
                    // Boolean flags; without it, the weekday of dateBzzz is used.
                    DaysOfWeekHolder daysOfWeekHolder = ParserUtils.newGson().fromJson(item.extraDaysOfWeek, DaysOfWeekHolder.class);
                    return isInSpecifiedDaysOfWeek(todayTimeWrapper, daysOfWeekHolder);
                }
                return isTheSameDayOfWeek(todayTimeWrapper, bzzzTimeWrapper);
            case CUSTOM:
                // Only intervals longer than one day that are whole multiples of 1440 minutes take
                // this path; an interval of exactly one day, or any other value, matches only on
                // the same calendar day.
                if (item.extraAlarmInterval > DAY_IN_MINS && (item.extraAlarmInterval % DAY_IN_MINS) == 0) {

                    // Копия bzzzTimeWrapper с часами, минутами и секундами из todayTimeWrapper:
                    TimeWrapper shiftBzzzTimeWrapper = new TimeWrapper(bzzzTimeWrapper);
                    shiftBzzzTimeWrapper.setHour(todayTimeWrapper.getHour());
                    shiftBzzzTimeWrapper.setMinute(todayTimeWrapper.getMinute());
                    shiftBzzzTimeWrapper.setSeconds(todayTimeWrapper.getSecond());

                    // Copying today's time of day onto the scheduled date first makes the
                    // difference a whole number of days, give or take a daylight-saving hour
                    // that the rounded division absorbs.
                    long dateBzzzTimestamp = shiftBzzzTimeWrapper.getCalendar().getTime().getTime(),
                            todayTimestamp = todayTimeWrapper.getCalendar().getTime().getTime();

                    // Example: with a 3-day interval (4320 minutes) and dateBzzz six days before
                    // or after today, diffInDays is -6 or 6, both divisible by 3, so the item
                    // matches; four days leaves a remainder of 1 or -1 and no match. Java's %
                    // keeps the sign of the dividend, so past and future dates test the same way.
                    long diffInDays = Math.round((dateBzzzTimestamp - todayTimestamp) / (1000.0*60*60*24));
                    long intervalInDays = item.extraAlarmInterval / DAY_IN_MINS;

                    return diffInDays % intervalInDays == 0;

                } else {
                    return isTheSameDay(todayTimeWrapper, bzzzTimeWrapper);
                }
        }

        return false;
    }

    /**
     * True when timeWrapper plus delay milliseconds is already in the past; it works on a copy, so
     * the argument is not shifted.
     */
    public static boolean checkDelay( TimeWrapper timeWrapper, int delay ){
        TimeWrapper targetTimeWrapper = new TimeWrapper(timeWrapper);
        return targetTimeWrapper.plusInt(delay).isBeforeNow();
    }

    /**
     * Compares field values, each read in its own calendar's zone, and ignores the time of day.
     */
    public static boolean isTheSameDay( TimeWrapper first, TimeWrapper second ){
        return   first.getYear()       == second.getYear()
                && first.getMonth()      == second.getMonth()
                && first.getDayOfMonth() == second.getDayOfMonth();
    }

    public static boolean isTheSameMonthAndYear( TimeWrapper first, TimeWrapper second) {
        return first.getMonth()  == second.getMonth() &&
               first.getYear()   == second.getYear();
    }

    public static boolean isTheSameYear( TimeWrapper first, TimeWrapper second) {
        return first.getYear() == second.getYear();
    }

    /**
     * The weekday comes from a fresh GregorianCalendar built from today's year, month and day in
     * the default zone; codes 1 to 7 run from Sunday to Saturday, and a null flag counts as not
     * selected.
     */
    public static boolean isInSpecifiedDaysOfWeek( TimeWrapper todayTimeWrapper, DaysOfWeekHolder daysOfWeekHolder ) {
        boolean isInSpecifiedDaysOfWeek = false;

        switch (new GregorianCalendar(todayTimeWrapper.getYear(), todayTimeWrapper.getMonth(), todayTimeWrapper.getDayOfMonth() ).get(Calendar.DAY_OF_WEEK) ){

            case 1:
                if(daysOfWeekHolder.isSunday  != null &&  daysOfWeekHolder.isSunday)  isInSpecifiedDaysOfWeek = true;
                break;
            case 2:
                if(daysOfWeekHolder.isMonday  != null &&  daysOfWeekHolder.isMonday)  isInSpecifiedDaysOfWeek = true;
                break;
            case 3:
                if(daysOfWeekHolder.isTuesday != null &&  daysOfWeekHolder.isTuesday) isInSpecifiedDaysOfWeek = true;
                break;
            case 4:
                if(daysOfWeekHolder.isWednesday != null &&  daysOfWeekHolder.isWednesday)  isInSpecifiedDaysOfWeek = true;
                break;
            case 5:
                if(daysOfWeekHolder.isThursday  != null &&  daysOfWeekHolder.isThursday) isInSpecifiedDaysOfWeek = true;
                break;
            case 6:
                if(daysOfWeekHolder.isFriday != null && daysOfWeekHolder.isFriday) isInSpecifiedDaysOfWeek = true;
                break;
            case 7:
                if(daysOfWeekHolder.isSaturday != null && daysOfWeekHolder.isSaturday) isInSpecifiedDaysOfWeek = true;
                break;

        }

        return isInSpecifiedDaysOfWeek;
    }

    /**
     * Reads the private calendar field directly, which the enclosing class may do, and compares
     * only DAY_OF_WEEK.
     */
    public static boolean isTheSameDayOfWeek(TimeWrapper todayTimeWrapper, TimeWrapper timeWrapper){
        return todayTimeWrapper.calendar.get(Calendar.DAY_OF_WEEK) == timeWrapper.calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * A scheduled day at or past the end of today's month matches that month's last day: day 31
     * matches the 30th of a 30-day month, and day 30 matches the 28th of a 28-day February.
     * Otherwise the days must be equal.
     */
    public static boolean isTheSameDayOfMonth(TimeWrapper todayTimeWrapper, TimeWrapper timeWrapper){
        boolean result = true;
        if(timeWrapper.getDayOfMonth() >= todayTimeWrapper.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            if (todayTimeWrapper.getDayOfMonth() != todayTimeWrapper.calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                result = false;
        } else {
            if(todayTimeWrapper.getDayOfMonth() != timeWrapper.getDayOfMonth()) result = false;
        }

        return result;
    }

    /**
     * Requires the same zero-based month, then applies the month-end rule of isTheSameDayOfMonth,
     * so a 29 February date matches the 28th in a non-leap year.
     */
    public static boolean isTheSameDayOfYear(TimeWrapper todayTimeWrapper, TimeWrapper timeWrapper){
        boolean result = true;

        if(timeWrapper.getMonth() == todayTimeWrapper.getMonth()){
            if(timeWrapper.getDayOfMonth() >= todayTimeWrapper.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                if (todayTimeWrapper.getDayOfMonth() != todayTimeWrapper.calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                    result = false;
            } else {
                if(todayTimeWrapper.getDayOfMonth() != timeWrapper.getDayOfMonth()) result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Milliseconds from now until the next morning time from preferences, a fractional hour such
     * as 7.5 for 07:30. At 08:10 the result is 23 h + 20 min = 84,000,000 ms; at 07:10 the hour
     * difference is 0, so it becomes 24 h + 20 min; at 06:50 it is 1 h - 20 min = 40 minutes.
     */
    public static long timeForNextMorning( Context context, TimeWrapper nowTimeWrapper ){

        int  hour = nowTimeWrapper.getHour(),
                min  = nowTimeWrapper.getMinute();
        // Константы (атрибуты) преобразуем во временные константы для отброса дробной части:
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(context);
        float morning           = prefsWrapper.getMorningTimeHours();
        int target_hour = (int) (morning),
                target_minute = Math.round((morning - target_hour) * 60);

        // Пересчитываем реалии во временные относительно целевых:
        int delta_hour = target_hour - hour,
                delta_minute = target_minute - min;
        // Если время для проигрывания прошло - переносим на следующие сутки:
        if(delta_hour <= 0) delta_hour += 24;

        return delta_hour*MINUTE_IN_MS*HOUR_IN_MIN + delta_minute*MINUTE_IN_MS;
    }

    /**
     * Same arithmetic without the 24-hour wrap, so the result turns negative once the evening time
     * has passed today: evening 19.0 at 19:30 gives -30 minutes.
     */
    public static long timeForNextEvening( Context context, TimeWrapper nowTimeWrapper ){

        int  hour = nowTimeWrapper.getHour(),
             min  = nowTimeWrapper.getMinute();
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(context);
        float evening           = prefsWrapper.getEveningTimeHours();
        int target_hour = (int) (evening),
            target_minute = Math.round((evening - target_hour) * 60);

        int delta_hour = target_hour - hour,
            delta_minute = target_minute - min;

        return delta_hour*MINUTE_IN_MS*HOUR_IN_MIN + delta_minute*MINUTE_IN_MS;
    }

    /**
     * Same as timeForNextEvening for the lunch preference, so it can also be negative.
     */
    public static long timeForNextLunch( Context context, TimeWrapper nowTimeWrapper ){

        int  hour = nowTimeWrapper.getHour(),
                min  = nowTimeWrapper.getMinute();
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(context);
        float lunch             = prefsWrapper.getLunchTimeHours();
        int target_hour = (int) (lunch),
                target_minute = Math.round((lunch - target_hour) * 60);

        int delta_hour = target_hour - hour,
                delta_minute = target_minute - min;

        return delta_hour*MINUTE_IN_MS*HOUR_IN_MIN + delta_minute*MINUTE_IN_MS;
    }

    public static boolean isEveningAvailable(Context context){
        return isEveningAvailable(context, new TimeWrapper());
    }

    /**
     * True while the evening time is still ahead today: the delay must be positive and no larger
     * than the evening time's own offset from midnight, which is roughly its largest value within
     * the same day. With evening 19.0, 18:30 gives 30 minutes and true, and 19:00 gives 0 and
     * false.
     */
    public static boolean isEveningAvailable(Context context, TimeWrapper nowTimeWrapper){
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(context);
        float evening = prefsWrapper.getEveningTimeHours();
        return evening*HOUR_IN_MS >= timeForNextEvening(context, nowTimeWrapper)
            && timeForNextEvening(context, nowTimeWrapper) > 0;
    }

    public static boolean isLunchAvailable(Context context){
        return isLunchAvailable(context, new TimeWrapper());
    }

    /**
     * Same rule for the lunch time.
     */
    public static boolean isLunchAvailable(Context context, TimeWrapper nowTimeWrapper){
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(context);
        float lunch = prefsWrapper.getLunchTimeHours();
        return lunch*HOUR_IN_MS >= timeForNextLunch(context, nowTimeWrapper)
                && timeForNextLunch(context, nowTimeWrapper) > 0;
    }

    /**
     * Gives the snooze length in milliseconds for each item, given the one now shared by every
     * item in a call.
     */
    public static interface TimeRuller {
        public long getTime(Bzzz item, TimeWrapper nowTimeWrapper);
    }

    /**
     * Snoozes every item by time milliseconds: an item still scheduled in the future is pushed
     * from its own dateBzzz, an overdue one from now. roundMinutes(1) drops the seconds, the
     * result goes into dateBzzzSnoozed and the status becomes SNOOZED. One now is taken for the
     * whole list, so all overdue items land on the same minute.
     */
    public static void snoozeForInterval(
            Context context, List<Bzzz> items, long time, MessageBox messageBox ) {
        TimeWrapper nowTimeWrapper = new TimeWrapper();

        for (Bzzz item : items) {
            // Both wrappers are copies, so item.dateBzzz and nowTimeWrapper stay unchanged, and
            // timeWrapper is new for each item, so offsets never add up.
            TimeWrapper timeWrapper = new TimeWrapper(nowTimeWrapper),
                        bzzzTimeWrapper = new TimeWrapper(item.dateBzzz, true);

            if (bzzzTimeWrapper.isAfter(nowTimeWrapper)) {
                bzzzTimeWrapper.plus(time);
                bzzzTimeWrapper.roundMinutes(1);
                item.dateBzzzSnoozed = bzzzTimeWrapper.getCalendar();
            } else {
                timeWrapper.plus(time);
                timeWrapper.roundMinutes(1);

                item.dateBzzzSnoozed = timeWrapper.getCalendar();
            }
            item.status = BzzzContract.Bzzz_.Status.SNOOZED;
        }

        // The edited items are copied with the Bzzz copy constructor, and the copies are passed to
        // LocalService.applyBzzzList in a single call.
        List<Bzzz> trueBzzzList = new ArrayList<>();
        for (Bzzz item : items) {
            trueBzzzList.add(new Bzzz(item));
        }
        LocalService.Companion.applyBzzzList(context, messageBox, -1, trueBzzzList, true, true);
    }

    /**
     * Same flow as the fixed-length overload, except that rulerSnooze supplies the length for each
     * item, called with the shared now.
     */
    public static void snoozeForInterval(
            Context context, List<Bzzz> items, TimeRuller rulerSnooze, MessageBox messageBox ) {
        TimeWrapper nowTimeWrapper = new TimeWrapper();

        for (Bzzz item : items) {
            TimeWrapper  timeWrapper = new TimeWrapper(nowTimeWrapper),
                    bzzzTimeWrapper = new TimeWrapper(item.dateBzzz, true);

            if (bzzzTimeWrapper.isAfter(nowTimeWrapper)) {
                bzzzTimeWrapper.plus(rulerSnooze.getTime(item, nowTimeWrapper));
                bzzzTimeWrapper.roundMinutes(1);
                item.dateBzzzSnoozed = bzzzTimeWrapper.getCalendar();
            } else {
                timeWrapper.plus(rulerSnooze.getTime(item, nowTimeWrapper));
                timeWrapper.roundMinutes(1);

                item.dateBzzzSnoozed = timeWrapper.getCalendar();
            }
            item.status = BzzzContract.Bzzz_.Status.SNOOZED;
        }

        List<Bzzz> trueBzzzList = new ArrayList<>();
        for (Bzzz item : items) {
            trueBzzzList.add(new Bzzz(item));
        }
        LocalService.Companion.applyBzzzList(context, messageBox, -1, trueBzzzList, true, true);
    }

    /**
     * Ascending by the dateBzzz instant; equal instants compare as 0, and because Collections.sort
     * is stable they keep their input order.
     */
    public static void sortBzzzListForDate( List<Bzzz> bzzzList ) {
        Collections.sort(bzzzList, new Comparator<Bzzz>() {

            public int compare( Bzzz x, Bzzz y ) {
                return x.dateBzzz.getTime().after(y.dateBzzz.getTime())
                        ? 1
                        : x.dateBzzz.getTime().before(y.dateBzzz.getTime())
                            ? -1
                            : 0;
            }

        });
    }

    /**
     * Sorts by day descending, then by time of day ascending within a day, ignoring seconds. The
     * day index is epoch milliseconds divided by 86,400,000, which counts days in UTC, while hour
     * and minute are read in the calendar's own zone.
     */
    public static void sortBzzzListForDateDescHHMM( List<Bzzz> bzzzList ) {
        Collections.sort(bzzzList, new Comparator<Bzzz>() {

            public int compare( Bzzz x, Bzzz y ) {
                TimeWrapper xTimeWrapper = new TimeWrapper(x.dateBzzz),
                            yTimeWrapper = new TimeWrapper(y.dateBzzz);
                long xDaysCount = xTimeWrapper.getCalendar().getTimeInMillis() / 24 / 60 / 60 / 1000,
                     yDaysCount = yTimeWrapper.getCalendar().getTimeInMillis() / 24 / 60 / 60 / 1000;
                int xTime = xTimeWrapper.getHour()*60 + xTimeWrapper.getMinute(),
                    yTime = yTimeWrapper.getHour()*60 + yTimeWrapper.getMinute();

                return xDaysCount > yDaysCount
                        ? -1
                        : xDaysCount < yDaysCount
                            ? 1
                            : ( xTime > yTime
                                ? 1
                                : xTime < yTime
                                    ? -1
                                    : 0 );
            }

        });
    }

    /**
     * Orders by hour*60 + minute only and ignores the date and seconds, so 08:15 (495) sorts
     * before 09:00 (540) whatever their days.
     */
    public static void sortBzzzListForHHMM( List<Bzzz> bzzzList ) {
        Collections.sort(bzzzList, new Comparator<Bzzz>() {

            public int compare( Bzzz x, Bzzz y ) {
                TimeWrapper xTimeWrapper = new TimeWrapper(x.dateBzzz),
                        yTimeWrapper = new TimeWrapper(y.dateBzzz);

                return xTimeWrapper.getHour()*60 + xTimeWrapper.getMinute() > yTimeWrapper.getHour()*60 + yTimeWrapper.getMinute()
                        ? 1
                        : xTimeWrapper.getHour()*60 + xTimeWrapper.getMinute() < yTimeWrapper.getHour()*60 + yTimeWrapper.getMinute()
                            ? -1
                            : 0;
            }

        });
    }

    /**
     * time is in minutes. Below 60 it uses the minutes plural alone; below 1440 it gives hours,
     * plus minutes when the remainder is nonzero, so 90 gives 1 hour and 30 minutes and 120 gives
     * 2 hours followed by a trailing space. From 1440 up it gives whole days, with "+" appended to
     * the format argument when minutes remain, so 2000 gives quantity 1 with the argument "1+".
     */
    public static String getIntervalTitle( Context context, int time ) {
        String result;
        if(time < DateUtils.HOUR_IN_MIN) {
            result = context.getResources().getQuantityString(R.plurals.x_minutes, (int) (time%DateUtils.HOUR_IN_MIN), time%DateUtils.HOUR_IN_MIN);
        } else if(time < 24*DateUtils.HOUR_IN_MIN){
            boolean minuteNeed = (time%DateUtils.HOUR_IN_MIN) != 0;
            result = context.getResources().getQuantityString(R.plurals.x_hours, (int) (time/DateUtils.HOUR_IN_MIN), time/DateUtils.HOUR_IN_MIN)
                    +" " + (minuteNeed ? context.getResources().getQuantityString(R.plurals.x_minutes, (int) (time%DateUtils.HOUR_IN_MIN), time%DateUtils.HOUR_IN_MIN) : "");
        } else {
            boolean hourNeed = (time%(DateUtils.HOUR_IN_MIN*DateUtils.DAY_IN_HOURS)) != 0;
            result = context.getResources().getQuantityString(
                    R.plurals.x_days,
                    (int) (time/(DateUtils.HOUR_IN_MIN*DateUtils.DAY_IN_HOURS)),
                    time/(DateUtils.HOUR_IN_MIN*DateUtils.DAY_IN_HOURS)+(hourNeed ? "+" : "")
            );
        }
        return result;
    }

}
