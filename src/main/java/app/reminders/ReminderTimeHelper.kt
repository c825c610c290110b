/*
 * Decides whether a reminder is due on a given day, and forwards four time services to the objects
 * passed in. The class hands TimeParser, ItemStore, DayNameProvider and TimeFormatter calls to its
 * constructor arguments through delegation. The static isDueOn first applies the birthday skip
 * rule, then branches on the reminder's repeat kind and compares the wrapped fire date with
 * today's calendar.
 */
package app.reminders

import app.reminder.codec.ReminderSupport
import app.reminder.data.CacheSettings
import com.cytatro.core.data.db.Reminder
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.core.utils.DaysOfWeekHolder
import v9.JsonBuilder
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Each delegated interface is served by the argument named after by; config falls back to a
 * default ReminderSupport when filterUseCase is null.
 */
class ReminderTimeHelper(
    private val calendarWeekMarkup: DayNameProvider,
    private val dateFormatter: TimeFormatter,
    private val dateSortService: ItemStore,
    private val dateParser: TimeParser,
    private val filterUseCase: ReminderSupport?,
    private val dateTimeHelper: CacheSettings?
) : TimeParser by dateParser, DateTimeFacade, ItemStore by dateSortService,
        DayNameProvider by calendarWeekMarkup, TimeFormatter by dateFormatter {

    companion object {
        /**
         * Returns true when the reminder fires on today's date; a repeat branch whose test fails
         * falls through to the final false.
         */
        @JvmStatic
        fun isDueOn(today: TimeWrapper, rem: Reminder?, filterUseCase: ReminderSupport): Boolean {
            // A null rem throws here, at the skip check.
            if (filterUseCase.isSkippedByBirthday(rem!!, today))
                return false
            // The wrapped fire date is the reference that the repeat checks below compare today
            // against.
            val dueDate = TimeWrapper(rem!!.dateFire)
            val dueCal = dueDate.calendar
            val todayCal = today.calendar
            // Daily repeats are due every day.
            when (rem.alarm) {
                "REPEAT_DAY" -> return true

                "REPEAT_DAY_OF_WEEK" -> if (rem.alarmDaysOfWeek != null) {
                    // A new builder is made on every weekly check, parsing the stored day set with
                    // calendar adapters and TimeWrapper's date pattern.
                    val builder = JsonBuilder()
                    builder.datePattern = "yyyy-MM-dd'T'HH:mm:ss"
                    builder.optionEnabled = true
                    builder.registerAdapter(CalendarAdapter(), Calendar::class.java)
                    builder.registerAdapter(CalendarAdapter(), GregorianCalendar::class.java)
                    // The !! throws if parsing yields null; a day left unset in the result counts
                    // as false below.
                    val daysOfWeek = builder.build().parse(DaysOfWeekHolder::class.java, rem.alarmDaysOfWeek)!!
                    // The weekday comes from today's year, month and day alone, so today's time of
                    // day plays no part.
                    val cal = GregorianCalendar(today.year, today.month, today.dayOfMonth)
                    when (cal.get(Calendar.DAY_OF_WEEK)) {
                        Calendar.MONDAY -> return daysOfWeek.isMonday ?: false
                        Calendar.TUESDAY -> return daysOfWeek.isTuesday ?: false
                        Calendar.WEDNESDAY -> return daysOfWeek.isWednesday ?: false
                        Calendar.THURSDAY -> return daysOfWeek.isThursday ?: false
                        Calendar.FRIDAY -> return daysOfWeek.isFriday ?: false
                        Calendar.SATURDAY -> return daysOfWeek.isSaturday ?: false
                        Calendar.SUNDAY -> return daysOfWeek.isSunday ?: false
                    }
                    return false
                } else if (dueCal[Calendar.DAY_OF_WEEK] == todayCal[Calendar.DAY_OF_WEEK]) {
                    // With no stored day set, the reminder repeats on the weekday of its fire
                    // date.
                    return true
                }

                "REPEAT_WEEK" -> if (dueCal[Calendar.DAY_OF_WEEK] == todayCal[Calendar.DAY_OF_WEEK]) {
                    // A weekly reminder matches by weekday alone, with no check that whole weeks
                    // have passed.
                    return true
                }

                "REPEAT_MONTH" -> {
                    // A due day past the end of this month is clamped to its last day: a reminder
                    // on the 31st is due on 30 June.
                    val `in` = if (dueDate.dayOfMonth >= todayCal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                        today.dayOfMonth == todayCal.getActualMaximum(Calendar.DAY_OF_MONTH)
                    } else {
                        today.dayOfMonth == dueDate.dayOfMonth
                    }
                    if (`in`) {
                        return true
                    }
                }

                "REPEAT_YEAR" -> return today.isSameYearlyDate(dueDate)

                "CUSTOM" -> {
                    // The interval is in minutes: only whole multiples of a day above 1440 use the
                    // day-count test, so exactly 1440 falls to the same-day check.
                    if (rem.alarmInterval != null) {
                        if (rem.alarmInterval!! > 1440 && rem.alarmInterval!! % 1440 == 0L) {
                            val notSec = Calendar.getInstance()
                            notSec.set(Calendar.MILLISECOND, 0)
                            TimeZone.getDefault()

                            // due date moved to today's time of day
                            val t = dueCal.clone() as Calendar
                            // Copying today's hour, minute and second leaves a difference close to
                            // a whole number of days.
                            t.set(Calendar.MILLISECOND, 0)
                            t.set(Calendar.HOUR_OF_DAY, today.hourOfDay)
                            t.set(Calendar.MINUTE, today.minuteOfHour)
                            t.set(Calendar.SECOND, todayCal[Calendar.SECOND])
                            val diff: Long = t.getTime().getTime() - todayCal.getTime().getTime()
                            // Rounding absorbs a daylight-saving hour, so a 23- or 25-hour gap
                            // still counts as one day.
                            val days = Math.round(diff / 86400000.0)
                            // Example: interval 4320 is 3 days; a fire date 6 days away gives 6 %
                            // 3 == 0, so it is due; past fire dates give negative days, and -6 % 3
                            // is also 0.
                            return days % (rem.alarmInterval!! / 1440) == 0L
                        }
                    }
                    // Without a whole-day interval, a custom reminder is due only on its fire
                    // date's day.
                    return dueDate.isSameDay(today)
                }

                "ONCE" -> return today.isSameDay(dueDate)

            }

            // Reached by failed repeat tests and by any alarm kind not listed above.
            return false
        }
    }

    /** The rules the due-date checks of this helper follow. */
    val config: ReminderSupport
        get() = filterUseCase ?: ReminderSupport()
}
