/*
 * Reschedules the given reminders with no snooze and a DateDifference wrapper over the repository,
 * then posts the message text, a close event and an undo event.
 */
package app.ui

import app.settings2.Event
import app.reminders.TimeWrapper

class ReminderBatchRemover(
    private val repository: TimeWrapper,
    private val viewModel: ReminderListViewModel,
    private val text: String,
    private val list: List<Any>
) {
        suspend operator fun invoke() {
        viewModel.timeFormatter.reschedule(
            reminders = list,
            snoozeInterval = 0L,
            wrapper = DateDifference(repository, 2),
            isUpdateRequired = true
        )

        // Posted only after reschedule returns.
        viewModel.mutableMessageEvent.value = Event(text)

        viewModel.mutableCloseEvent.value = Event(Unit)

        viewModel.mutableUndoEvent.value = Event(Unit)
    }

}
