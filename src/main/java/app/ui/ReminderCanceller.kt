/*
 * Reschedules the list with zero snooze through a ReminderCallback, then posts the text, a close
 * event and an undo event.
 */
package app.ui

import app.settings2.Event

class ReminderCanceller(
    private val viewModel: ReminderListViewModel,
    private val list: List<Any>,
    private val text: String
) {
        suspend operator fun invoke() {
        viewModel.timeFormatter.reschedule(
            reminders = list,
            snoozeInterval = 0L,
            wrapper = ReminderCallback(viewModel, 1),
            isUpdateRequired = true
        )

        // Each event follows the reschedule, so if it throws, none is posted.
        viewModel.mutableMessageEvent.value = Event(text)
        viewModel.mutableCloseEvent.value = Event(Unit)

        viewModel.mutableUndoEvent.value = Event(Unit)
    }

}
