package app.reminders

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Init zeroes milliseconds on the calendar passed in, which changes the caller's object too.
 */
class TimeWrapper(@JvmField var calendar: Calendar) {
    /**
     * Captured once; addMillis keeps using this zone even if the default changes later.
     */
    private val timeZone: TimeZone = TimeZone.getDefault()

    constructor() : this(Calendar.getInstance()) {
        calendar[Calendar.MILLISECOND] = 0
    }

    /**
     * Cloning copy constructor
     */
    constructor(timePoint: TimeWrapper) : this(Calendar.getInstance()) {
        // Cloned so that later changes do not touch the source wrapper.
        calendar = timePoint.calendar.clone() as Calendar
        calendar[Calendar.MILLISECOND] = 0
    }

    /**
     * Parsed in the default zone. On a parse error the stack trace is printed and the wrapper
     * keeps the current time.
     */
    constructor(dateTimeString: String) : this(Calendar.getInstance()) {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        try {
            val date = format.parse(dateTimeString)
            calendar.time = date
            calendar[Calendar.MILLISECOND] = 0
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    init {
        calendar[Calendar.MILLISECOND] = 0
    }

    val timeString: String
        get() {
            // Uses the parser's pattern, so the string round-trips at second precision.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            return format.format(calendar.time)
        }

    val date: Date
        get() = calendar.time

    /** The same text as [timeString]: the stored, locale-free form. */
    fun toIsoString(): String = timeString

    val dayOfMonth: Int
        get() = calendar[Calendar.DAY_OF_MONTH]

    val hourOfDay: Int
        get() = calendar[Calendar.HOUR_OF_DAY]

    val minuteOfHour: Int
        get() = calendar[Calendar.MINUTE]

    val month: Int
        get() = calendar[Calendar.MONTH]

    val year: Int
        get() = calendar[Calendar.YEAR]

    fun setHour(i: Int) {
        calendar[Calendar.HOUR_OF_DAY] = i
    }

    fun setMinute(i: Int) {
        calendar[Calendar.MINUTE] = i
    }

    fun isBefore(timePoint: TimeWrapper): Boolean {
        return calendar.time.before(timePoint.calendar.time)
    }

    val isInPast: Boolean
        get() = calendar.time.before(Date())

    fun isSameDay(rem: TimeWrapper): Boolean {
        return year == rem.year &&
                month == rem.month &&
                dayOfMonth == rem.dayOfMonth

    }

    fun isSameYearlyDate(rem: TimeWrapper): Boolean {
        // Year is ignored. When rem's day reaches this month's length, only the last day matches.
        if (rem.month == month && (if (rem.dayOfMonth >= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            dayOfMonth == calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        } else {
            dayOfMonth == rem.dayOfMonth
        })) {
            return true
        }
        return false
    }

    val isYearPlausible: Boolean
        get() = calendar.get(Calendar.YEAR) > 1000

    fun addMillis(millis: Long) {
        val prev = calendar.time
        val now = Date(calendar.time.time + millis)

        // Crossing out of DST adds dstSavings so the wall-clock time moves as intended. For
        // example, +24h over the change gives the same clock time next day.
        val cc = timeZone.dstSavings
        val prevDst = timeZone.inDaylightTime(prev)
        val nowDst = timeZone.inDaylightTime(now)

        val ccm: Int = if (prevDst && !nowDst)
            cc
        else if (!prevDst && nowDst)
            -cc
        else
            0
        calendar.time = Date(calendar.time.time + millis + ccm)
        calendar[Calendar.MILLISECOND] = 0
    }

    /**
     * Move this timePoint to next hour exactly,
     * i.e. move date of this TimeWrapper to the next hour, accounting for seconds
     */
    fun moveToNextHour() {
        val minute = minuteOfHour
        val seconds = calendar[Calendar.SECOND]
        // For example, at 10:45:30 this adds 3600-2700-30 = 870 s, giving 11:00:00.
        addMillis((3600 - minute * 60 - seconds).toLong() * 1000)
        calendar[Calendar.MILLISECOND] = 0
    }

    /**
     * @param multipleOfMinutes the multiple integer value to round minutes to
     */
    fun roundMinutes(multipleOfMinutes: Int) {
        val minute = minuteOfHour
        val seconds = calendar[Calendar.SECOND]

        val seconds_seconds: Int
        val modulo = minute % multipleOfMinutes
        val seconds_minutes: Int
        // Rounds up when the remainder is at least half the multiple; seconds are ignored in the
        // choice. With 15: 10:08:20 becomes 10:15:00 and 10:07:40 becomes 10:00:00. A multiple of
        // 0 throws.
        if (minute * 2 / multipleOfMinutes > minute / multipleOfMinutes * 2) {
            val next = multipleOfMinutes - modulo
            seconds_minutes = next * 60 - seconds
        } else {
            seconds_minutes = -modulo * 60 - seconds
        }

        seconds_seconds = seconds_minutes
        addMillis(seconds_seconds.toLong() * 1000)
        calendar[Calendar.MILLISECOND] = 0
    }

    /**
     * Drops the fields below [unit]: 0 the milliseconds, 1 also the seconds (whole minutes), 2
     * also the minutes, 3 also the hours (the start of the day).
     */
    fun truncate(unit: Int) {
        val fields = intArrayOf(Calendar.MILLISECOND, Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR_OF_DAY)
        for (i in 0..minOf(unit, fields.size - 1)) {
            calendar[fields[i]] = 0
        }
    }

    /** A wrapper of [calendar], or of a copy of it when [clone] is set. */
    constructor(calendar: Calendar, clone: Boolean) : this(if (clone) calendar.clone() as Calendar else calendar)

    /** Whether this time lies after now. */
    val isInFuture: Boolean
        get() = calendar.time.after(Date())

    /** Whether [timePoint] lies after this time, i.e. is in this time's future. */
    fun isInFuture(timePoint: TimeWrapper): Boolean = calendar.time.before(timePoint.calendar.time)

    /** The day of the week, 0 for Sunday through 6 for Saturday. */
    val dayOfWeek: Int
        get() = calendar[Calendar.DAY_OF_WEEK] - 1

    fun addMonths(months: Int) {
        calendar.add(Calendar.MONTH, months)
    }

    fun addYears(years: Int) {
        calendar.add(Calendar.YEAR, years)
    }

    /** Moves this value to the instant of [other]; the two keep separate calendars. */
    fun update(other: TimeWrapper) {
        calendar = other.calendar.clone() as Calendar
    }
}
