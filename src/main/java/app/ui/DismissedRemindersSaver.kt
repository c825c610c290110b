package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

/**
 * The job dismissSelected launches: the reminders, whose statuses were already changed, are saved
 * (their alarms and notifications brought up to date), then the action mode is closed and the
 * list is loaded again.
 */
class DismissedRemindersSaver(
    private val list: List<Reminder>,
    private val viewModel: ReminderListViewModel
) {
    suspend operator fun invoke() {
        viewModel.timeFormatter.save(list, true)
        viewModel.mutableCloseEvent.value = Event(Unit)
        viewModel.mutableSyncEvent.value = Event(Unit)
    }
}
