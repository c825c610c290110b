/*
 * Reads the default-filtered reminders. An empty result first cancels the summary notification,
 * forces a sync and posts on mutableReminders.
 */
package app.ui

import app.common.DateFormatUtils
import app.reminder.data.ReminderFilterUseCase
import app.settings2.Event

class ReminderListLoader(private val viewModel: ReminderViewModel) {
    suspend fun load() {
        val reminders = viewModel.alarmRepository.getReminders(ReminderFilterUseCase.DEFAULT)

        // Nothing left: drop the summary notification and sync again
        if (reminders.isEmpty()) {
            viewModel.scheduler.cancelSummaryNotification()
            viewModel.remindersRepository.refreshAll(true)
            DateFormatUtils.postEvent(Unit, viewModel.mutableReminders)
        }

        // The list is posted as a one-shot event even when it is empty.
        viewModel.remindersEvent.j(Event(reminders))
    }
}
