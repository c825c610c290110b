package app.ui

import app.common.util.BzzzHelper
import app.reminder.data.DeltaCalculator
import app.reminders.TimeWrapper
import com.cytatro.core.data.db.Reminder

/**
 * How far the main lists' snoozes to a time of day move a reminder: [kind] 0 to the next
 * morning, 1 to lunch and 2 to the evening of the settings, measured from the reminder's fire
 * time, or from now when that has passed (as [ReminderCallback] does for the older list model).
 */
class ReminderListUpdateCallback(private val owner: ReminderListViewModel3, private val kind: Int) : DeltaCalculator {
    override fun computeDelta(reminder: Reminder, now: TimeWrapper): Long {
        val start = if (reminder.dateFire.before(now.calendar)) now.calendar else reminder.dateFire
        val from = BzzzHelper.CalendarValue(start, true)
        return when (kind) {
            0 -> BzzzHelper.Calc.untilFirstLimit(owner.context, from)
            1 -> BzzzHelper.Calc.untilSecondLimit(owner.context, from)
            else -> BzzzHelper.Calc.untilThirdLimit(owner.context, from)
        }
    }
}
