package app.reminders

import android.content.Context
import android.icu.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * Weekday names in the configuration locale, rotated so that the week starts on the chosen day.
 */
class WeekdayNameFormatter : DayNameProvider {

    override fun getWeekdayNames(firstDayOfWeek: Int, context: Context): Array<String> =
        names(firstDayOfWeek, context, DateFormatSymbols.WIDE)

    override fun shortDayNames(firstDayOfWeek: Int, context: Context): Array<String> =
        names(firstDayOfWeek, context, DateFormatSymbols.ABBREVIATED)

    override fun getNarrowWeekdayNames(firstDayOfWeek: Int, context: Context): Array<String> =
        names(firstDayOfWeek, context, DateFormatSymbols.NARROW)

    override fun getWeekendDays(firstDayOfWeek: Int): BooleanArray =
        BooleanArray(7) {
            val day = dayAt(firstDayOfWeek, it)
            day == Calendar.SATURDAY || day == Calendar.SUNDAY
        }

    override fun weekendFlags(firstDayOfWeek: Int): BooleanArray = getWeekendDays(firstDayOfWeek)

    private fun names(firstDayOfWeek: Int, context: Context, width: Int): Array<String> {
        val locale: Locale = context.resources.configuration.locale ?: Locale.getDefault()
        // Indexed by Calendar's day constants, 1 (Sunday) to 7 (Saturday).
        val all = DateFormatSymbols.getInstance(locale)
            .getWeekdays(DateFormatSymbols.STANDALONE, width)
        return Array(7) { all[dayAt(firstDayOfWeek, it)] }
    }

    /**
     * The Calendar day constant of column [index] in a week starting on [firstDayOfWeek], which
     * counts from Sunday = 0 as the stored setting and DaysOfWeekHolder do (1 Monday, 6 Saturday).
     */
    private fun dayAt(firstDayOfWeek: Int, index: Int): Int {
        val first = if (firstDayOfWeek in 0..6) firstDayOfWeek else 0
        return (first + index) % 7 + 1
    }
}
