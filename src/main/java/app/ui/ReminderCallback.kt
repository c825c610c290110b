package app.ui

import app.common.util.BzzzHelper
import app.reminder.data.DeltaCalculator
import app.reminders.TimeWrapper
import com.cytatro.core.data.db.Reminder

/**
 * How far the day screen's snoozes to a time of day move a reminder: [kind] 2 to the next
 * morning, 1 to the evening and any other to lunch of the settings, as in
 * ReminderListUpdateCallback, measured from the reminder's fire time, or from now when that has
 * passed.
 */
class ReminderCallback(private val viewModel: ReminderListViewModel, private val kind: Int) : DeltaCalculator {
    override fun computeDelta(reminder: Reminder, now: TimeWrapper): Long {
        val start = if (reminder.dateFire.before(now.calendar)) now.calendar else reminder.dateFire
        val from = BzzzHelper.CalendarValue(start, true)
        return when (kind) {
            2 -> BzzzHelper.Calc.untilFirstLimit(viewModel.context, from)
            1 -> BzzzHelper.Calc.untilThirdLimit(viewModel.context, from)
            else -> BzzzHelper.Calc.untilSecondLimit(viewModel.context, from)
        }
    }
}
