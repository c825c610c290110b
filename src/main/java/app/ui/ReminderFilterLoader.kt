package app.ui

import app.common.DateFormatUtils
import app.reminder.data.ReminderFilterUseCase

class ReminderFilterLoader(
    private val viewModel: ReminderViewModel,
    private val includeDone: Boolean,
) {
    suspend fun load() {
        // Syncs before reading, unlike ReminderListLoader; an empty result still triggers a second
        // sync with true.
        viewModel.reminderService.sync(false)
        val reminders = ArrayList(viewModel.reminderRepository.getReminders(ReminderFilterUseCase.DEFAULT))
        // Nothing left: drop the summary notification and sync again
        if (reminders.isEmpty()) {
            viewModel.alarmCanceller.cancelSummaryNotification()
            viewModel.reminderService.sync(true)
            DateFormatUtils.postEvent(Unit, viewModel.syncedEvent)
        }
        (if (includeDone) viewModel.allReminders else viewModel.filteredReminders).j(reminders)
    }
}
