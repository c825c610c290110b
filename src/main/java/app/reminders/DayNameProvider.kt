package app.reminders

import android.content.Context

/**
 * Weekday names and weekend flags, in the order of a week that starts on [firstDayOfWeek]
 * (a java.util.Calendar day constant: SUNDAY is 1 ... SATURDAY is 7).
 */
interface DayNameProvider {
    /** Full weekday names, e.g. "Monday". */
    fun getWeekdayNames(firstDayOfWeek: Int, context: Context): Array<String>

    /** Short weekday names, e.g. "Mon". */
    fun shortDayNames(firstDayOfWeek: Int, context: Context): Array<String>

    /** One-letter weekday names, e.g. "M". */
    fun getNarrowWeekdayNames(firstDayOfWeek: Int, context: Context): Array<String>

    /** For each of the seven columns, whether that day is Saturday or Sunday. */
    fun getWeekendDays(firstDayOfWeek: Int): BooleanArray

    /** Same as [getWeekendDays]. */
    fun weekendFlags(firstDayOfWeek: Int): BooleanArray
}
