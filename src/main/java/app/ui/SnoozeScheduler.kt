/*
 * Reschedules the reminders by a snooze of minutes with a wrapper returning 0L, then posts
 * message, close and undo events.
 */
package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

class SnoozeScheduler(
    private val viewModel: ReminderListViewModel,
    private val list: List<Reminder>,
    private val minutes: Int,
    private val text: String
) {
    suspend operator fun invoke() {
        // minutes = 5 gives 5 * 60000L = 300000 ms, computed as Long.
        viewModel.timeFormatter.reschedule(
            reminders = list,
            snoozeInterval = minutes * 60000L,
            wrapper = { _, _ -> 0L },
            isUpdateRequired = true
        )

        viewModel.mutableMessageEvent.value = Event(text)

        viewModel.mutableCloseEvent.value = Event(Unit)
        viewModel.mutableUndoEvent.value = Event(Unit)
    }

}
