/*
 * Syncs with the flag off and reads the default-filtered reminders. When the list is empty, it
 * cancels the summary notification, syncs again and posts on mutableReminders. It then publishes
 * the list to mutableSelected or mutableCount depending on includeDone.
 */
package app.ui

import app.common.DateFormatUtils
import app.reminder.data.ReminderFilterUseCase

class ReminderFilterLoader(
    private val viewModel: ReminderViewModel,
    private val includeDone: Boolean,
) {
    suspend fun load() {
        viewModel.remindersRepository.refreshAll(false)
        // The copy is a fresh ArrayList, so later changes to it do not touch the repository's
        // list.
        val reminders = ArrayList(viewModel.alarmRepository.getReminders(ReminderFilterUseCase.DEFAULT))
        // Nothing left: drop the summary notification and sync again
        if (reminders.isEmpty()) {
            viewModel.scheduler.cancelSummaryNotification()
            viewModel.remindersRepository.refreshAll(true)
            DateFormatUtils.postEvent(Unit, viewModel.mutableReminders)
        }
        (if (includeDone) viewModel.mutableSelected else viewModel.mutableCount).j(reminders)
    }
}
