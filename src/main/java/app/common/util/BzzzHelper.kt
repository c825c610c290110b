package app.common.util

import android.content.Context
import android.preference.PreferenceManager
import android.text.format.DateFormat
import com.cytatro.io.model.Bzzz
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date helpers of the birthday import and the snooze lead times: a calendar value that can be
 * parsed from contact birthdays, and the time left until the morning, lunch and evening times the
 * user set (stored as fractional hours, 8.5 meaning 8:30).
 */
object BzzzHelper {

    /** A point in time held in its own [calendar]. */
    class CalendarValue(val calendar: Calendar) {

        /** Now. */
        constructor() : this(Calendar.getInstance())

        /** A copy of [calendar] when [clone] is set, else the same calendar. */
        constructor(calendar: Calendar, clone: Boolean) : this(if (clone) calendar.clone() as Calendar else calendar)

        /** A copy of [other]. */
        constructor(other: CalendarValue) : this(other.calendar.clone() as Calendar)

        fun getHour(): Int = calendar.get(Calendar.HOUR_OF_DAY)

        fun getMinute(): Int = calendar.get(Calendar.MINUTE)

        fun setHour(hour: Int) = calendar.set(Calendar.HOUR_OF_DAY, hour)

        fun setMinute(minute: Int) = calendar.set(Calendar.MINUTE, minute)

        fun addYears(years: Int) = calendar.add(Calendar.YEAR, years)

        /** Whether this value lies after [other]. */
        fun matches(other: CalendarValue): Boolean = calendar.after(other.calendar)

        /** Yearless birthdays carry year 1, so a year up to 1000 counts as absent. */
        fun isYearValid(): Boolean = calendar.get(Calendar.YEAR) > 1000

        /** The date in the user's long date form, without the year when it is absent. */
        fun format(context: Context): String {
            val pattern = if (isYearValid()) "dd MMM yyyy" else "dd MMM"
            return SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)
        }

        /** The time of day in the device's 12- or 24-hour form. */
        fun formatInTime(context: Context): String =
            DateFormat.getTimeFormat(context).format(calendar.time)

        companion object {
            private val withYear = arrayOf("yyyy-MM-dd", "dd MMM yyyy", "yyyyMMdd")
            private val withoutYear = arrayOf("--MM-dd", "dd MMM")

            /**
             * Reads a contact's birthday in the forms the address books write ("1990-03-05",
             * "--03-05", "19900305", "05 Mar 1990", or the device's date forms). A date without
             * a year gets year 1. The time is the birthday time of the settings. Null when the
             * text is null or no form reads it.
             */
            @JvmStatic
            fun parse(text: String?, context: Context): CalendarValue? {
                if (text == null) return null
                var day: Calendar? = null
                for (pattern in withYear) {
                    day = read(SimpleDateFormat(pattern, Locale.getDefault()), text, false)
                    if (day != null) break
                }
                if (day == null) {
                    for (pattern in withoutYear) {
                        day = read(SimpleDateFormat(pattern, Locale.getDefault()), text, true)
                        if (day != null) break
                    }
                }
                if (day == null) day = read(DateFormat.getLongDateFormat(context), text, false)
                if (day == null) day = read(DateFormat.getMediumDateFormat(context), text, false)
                if (day == null) day = read(DateFormat.getDateFormat(context), text, false)
                if (day == null) return null
                val hours = hoursPref(context, "bday_time", "10")
                day.set(Calendar.HOUR_OF_DAY, hours.toInt())
                day.set(Calendar.MINUTE, ((hours - hours.toInt()) * 60f).toInt())
                day.set(Calendar.SECOND, 0)
                return CalendarValue(day)
            }

            private fun read(format: java.text.DateFormat, text: String, noYear: Boolean): Calendar? {
                val date: Date = try {
                    format.parse(text) ?: return null
                } catch (e: ParseException) {
                    return null
                }
                val parsed = Calendar.getInstance()
                parsed.time = date
                val day = Calendar.getInstance()
                day.clear()
                day.set(if (noYear) 1 else parsed.get(Calendar.YEAR), parsed.get(Calendar.MONTH), parsed.get(Calendar.DAY_OF_MONTH))
                return day
            }
        }
    }

    /** Milliseconds a reminder is moved on by. */
    interface TimeFunction {
        fun gap(bzzz: Bzzz, nowTimeWrapper: CalendarValue): Long
    }

    /** Time left from a moment until the morning, lunch and evening times of the settings. */
    object Calc {
        private const val MINUTE = 60_000L

        /**
         * Until the next morning time. The difference wraps to the next day when it is zero
         * or less: from 22:15 to a morning of 7.5 it is 9 h 15 min.
         */
        @JvmStatic
        fun untilFirstLimit(context: Context, from: CalendarValue): Long {
            var (hours, minutes) = delta(context, from, "morning_time_hours", "10")
            if (hours * 60 + minutes <= 0) hours += 24
            return (hours * 60L + minutes) * MINUTE
        }

        /** Until the lunch time of the same day; zero or less once it has passed. */
        @JvmStatic
        fun untilSecondLimit(context: Context, from: CalendarValue): Long {
            val (hours, minutes) = delta(context, from, "lunch_time_hours", "14")
            return (hours * 60L + minutes) * MINUTE
        }

        /** Until the evening time of the same day; zero or less once it has passed. */
        @JvmStatic
        fun untilThirdLimit(context: Context, from: CalendarValue): Long {
            val (hours, minutes) = delta(context, from, "evening_time_hours", "18")
            return (hours * 60L + minutes) * MINUTE
        }

        private fun delta(context: Context, from: CalendarValue, key: String, default: String): Pair<Int, Int> {
            val target = hoursPref(context, key, default)
            val targetHour = target.toInt()
            val targetMinute = Math.round((target - targetHour) * 60)
            return Pair(targetHour - from.getHour(), targetMinute - from.getMinute())
        }
    }

    /** A time of day kept as fractional hours in a string preference. */
    private fun hoursPref(context: Context, key: String, default: String): Float =
        PreferenceManager.getDefaultSharedPreferences(context).getString(key, default)?.toFloatOrNull()
            ?: default.toFloat()
}
