package app.ui

import android.content.Context
import app.common.util.BzzzHelper
import app.reminder.data.DeltaCalculator
import app.reminders.TimeWrapper
import com.cytatro.core.data.db.Reminder

/**
 * How far the main lists' snoozes to a time of day move a reminder: [kind] 2 to the next
 * morning, 1 to the evening and any other to lunch of the settings (the kinds the calendar day's
 * snooze choices use), measured from the reminder's fire time, or from now when that has passed.
 */
class ReminderListUpdateCallback(private val owner: ReminderListViewModel3, private val kind: Int) : DeltaCalculator {
    override fun computeDelta(reminder: Reminder, now: TimeWrapper): Long =
        untilTimeOfDay(owner.context, kind, reminder, now)
}

/** The delta of [ReminderListUpdateCallback] and [ReminderCallback] for their [kind]. */
internal fun untilTimeOfDay(context: Context, kind: Int, reminder: Reminder, now: TimeWrapper): Long {
    val start = if (reminder.dateFire.before(now.calendar)) now.calendar else reminder.dateFire
    val from = BzzzHelper.CalendarValue(start, true)
    return when (kind) {
        2 -> BzzzHelper.Calc.untilFirstLimit(context, from)
        1 -> BzzzHelper.Calc.untilThirdLimit(context, from)
        else -> BzzzHelper.Calc.untilSecondLimit(context, from)
    }
}
