package app.ui

import app.reminder.data.DeltaCalculator
import app.reminders.TimeWrapper
import com.cytatro.core.data.db.Reminder

/**
 * How far the day screen's snoozes to a time of day move a reminder: the same kinds as
 * ReminderListUpdateCallback (2 the next morning, 1 the evening, any other lunch of the settings).
 */
class ReminderCallback(private val viewModel: ReminderListViewModel, private val kind: Int) : DeltaCalculator {
    override fun computeDelta(reminder: Reminder, now: TimeWrapper): Long =
        untilTimeOfDay(viewModel.context, kind, reminder, now)
}
