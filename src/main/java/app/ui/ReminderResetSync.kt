/*
 * Zeroes synced on each reminder, saves the list with notification update, then posts the
 * completion string, scroll and filter events.
 */
package app.ui

import app.settings2.Event
import com.cytatro.R
import com.cytatro.core.data.db.Reminder

class ReminderResetSync(
    private val list: List<Reminder>,
    private val viewModel: ReminderListViewModel3
) {
    suspend operator fun invoke() {
        // Mutates the caller's reminders in place before save.
        list.forEach {
            it.synced = 0L
        }
        viewModel.alarmScheduler.save(
            list = list,
            isUpdateNotification = true
        )

        // Text comes from R.string.complete.
        viewModel.mutableLoading.value =
            Event(viewModel.resources.getString(R.string.complete))

        viewModel.mutableScroll.value = Event(Unit)
        viewModel.mutableFilter.value = Event(Unit)
    }

}
