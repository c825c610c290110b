/*
 * Turns a TimeWrapper into display text. format picks one of the injected DateFormat objects by
 * style, and formatDate builds a string in stages: an optional relative word, or else a weekday
 * format or a locale-best pattern, then an optional time and capital letter. The 12/24 hour
 * setting and the locale are read from the context on every call, so a change of either shows on
 * the next call without rebuilding this object. formatByStyle, formatTime and formatRelative only
 * delegate.
 */
package app.reminders

import android.content.Context
import com.cytatro.R
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Prints times and dates with the formats that the application component hands in (in this
 * order): the stored form, the device's time of day, 24 hour with seconds, 12 hour, 24 hour,
 * short weekday with day and month, long weekday with day and month, day month year, day month.
 */
class DateTimeFormatter(
    private val context: Context,
    private val dateFormatStandard: DateFormat,
    private val timeFormatSystem: DateFormat,
    private val timeFormatSeconds: DateFormat,
    private val timeFormat12h: DateFormat,
    private val timeFormat24h: DateFormat,
    private val dateFormatDowShort: DateFormat,
    private val dateFormatDowLong: DateFormat,
    private val dateFormatFull: DateFormat,
    private val dateFormatNoYear: DateFormat
) : TimeFormatter {

    /**
     * This is read on each access rather than cached, so a change of the device setting takes
     * effect on the next call.
     */
    private val is24Hour: Boolean
        get() = android.text.format.DateFormat.is24HourFormat(context)

    override fun format(time: TimeWrapper, style: TimeFormatStyle): String {
        val date = time.date
        return when (style) {
            TimeFormatStyle.DEFAULT -> dateFormatStandard.format(date)
            TimeFormatStyle.TIME -> timeFormatSystem.format(date)
            TimeFormatStyle.TIME_WITHOUT_AM_PM ->
                (if (is24Hour) timeFormat24h else timeFormat12h).format(date)
            // Calendar.AM_PM is 0 for AM and 1 for PM, which indexes the locale's marker strings.
            // In 24 hour mode no marker is printed.
            TimeFormatStyle.AM_PM ->
                if (is24Hour) "" else DateFormatSymbols.getInstance(locale()).amPmStrings[time.calendar[Calendar.AM_PM]]
            TimeFormatStyle.HOUR_12H -> timeFormat12h.format(date)
            TimeFormatStyle.HOUR_24H -> timeFormat24h.format(date)
            // parseTime stores a birthday without a year as year 1.
            TimeFormatStyle.BIRTHDAY ->
                (if (time.isYearPlausible) dateFormatFull else dateFormatNoYear).format(date)
        }
    }

    override fun formatByStyle(time: TimeWrapper, style: TimeFormatStyle): String = format(time, style)

    override fun formatTime(time: TimeWrapper, style: TimeFormatStyle): String = format(time, style)

    override fun formatDate(
        time: TimeWrapper,
        fullMonth: Boolean,
        withYear: Boolean,
        dayOfWeek: Boolean,
        relative: Boolean,
        withTime: Boolean,
        capitalize: Boolean,
        shortWeekday: Boolean
    ): String {
        val date = time.date
        var text: String? = null
        // The time is compared with today, then today plus one day, then today minus one day, each
        // through isSameDay. Any other day leaves text null and falls through to a pattern.
        if (relative) {
            val today = TimeWrapper()
            val other = TimeWrapper(today)
            text = when {
                time.isSameDay(today) -> context.getString(R.string.today)
                other.also { it.addMillis(DAY_MILLIS) }.isSameDay(time) -> context.getString(R.string.tomorrow)
                TimeWrapper(today).also { it.addMillis(-DAY_MILLIS) }.isSameDay(time) ->
                    context.getString(R.string.yesterday)
                else -> null
            }
        }
        if (text == null) {
            text = when {
                // A weekday without a year uses the injected weekday formats, and fullMonth has no
                // effect on this branch.
                dayOfWeek && !withYear -> (if (shortWeekday) dateFormatDowShort else dateFormatDowLong).format(date)
                else -> {
                    val month = if (fullMonth) "MMMM" else "MMM"
                    // For example, dayOfWeek with shortWeekday, plus fullMonth and withYear, gives
                    // the skeleton "EEE d MMMM yyyy". getBestDateTimePattern then orders those
                    // fields for the locale.
                    val skeleton = (if (dayOfWeek) (if (shortWeekday) "EEE " else "EEEE ") else "") +
                        "d " + month + (if (withYear) " yyyy" else "")
                    val pattern = android.text.format.DateFormat.getBestDateTimePattern(locale(), skeleton)
                    SimpleDateFormat(pattern, locale()).format(date)
                }
            }
        }
        // The time is appended after a relative word too, as in "Tomorrow 08:00".
        if (withTime) {
            text = text + " " + timeFormatSystem.format(date)
        }
        // text cannot be null here, because the fallback branch assigns a string whenever no
        // relative word matched. Only the first character is upper-cased, using the display
        // locale.
        if (capitalize && text!!.isNotEmpty()) {
            text = text.substring(0, 1).uppercase(locale()) + text.substring(1)
        }
        return text!!
    }

    override fun formatRelative(
        time: TimeWrapper,
        fullMonth: Boolean,
        withYear: Boolean,
        dayOfWeek: Boolean,
        relative: Boolean,
        withTime: Boolean,
        capitalize: Boolean,
        shortWeekday: Boolean
    ): String = formatDate(time, fullMonth, withYear, dayOfWeek, relative, withTime, capitalize, shortWeekday)

    /**
     * Falls back to the JVM default locale when the configuration reports none.
     */
    private fun locale(): Locale = context.resources.configuration.locale ?: Locale.getDefault()

    private companion object {
        // 24 × 60 × 60 × 1000 = 86,400,000 milliseconds in one day, added or subtracted for
        // tomorrow and yesterday.
        const val DAY_MILLIS = 24L * 60 * 60 * 1000
    }
}
