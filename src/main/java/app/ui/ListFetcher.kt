package app.ui

import app.reminder.repository.CalendarRepository
import app.common.DateFormatUtils
import app.settings2.Event
import com.cytatro.core.data.db.Reminder
import kotlinx.coroutines.withContext

class ListFetcher(
    private val viewModel: ReminderListViewModel,
    private val list: List<Reminder>,
    private val resultList: ArrayList<Long>
) {
        suspend operator fun invoke() {
        // The notifier gets the full list, while the account records resultList, the server ids
        // of those that have one, as deleted.
        // The store blocks, so it runs on the I/O dispatcher.
        withContext(viewModel.notifier.ioScheduler) {
            list.forEach { viewModel.notifier.canceller.cancelReminder(it); viewModel.notifier.reminderRepository.delete(it) }
        }

        (viewModel.userRepository as CalendarRepository).delete(resultList)
        // Reached only if userRepository casts to CalendarRepository and delete returns.
        viewModel.mutableCloseEvent.value = Event(Unit)

        DateFormatUtils.postEvent(Unit, viewModel.mutableSyncEvent)
    }

}
