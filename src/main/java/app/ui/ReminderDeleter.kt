/*
 * Reschedules the list without snooze through a ReminderCallback bound to the view model, then
 * posts the message text, then close and undo events.
 */
package app.ui

import app.settings2.Event

class ReminderDeleter(
    private val viewModel: ReminderListViewModel,
    private val list: List<Any>,
    private val text: String
) {
    suspend operator fun invoke() {
        viewModel.timeFormatter.reschedule(
            reminders = list,
            snoozeInterval = 0L,
            wrapper = ReminderCallback(viewModel, 0),
            isUpdateRequired = true
        )

        viewModel.mutableMessageEvent.value = Event(text)

        viewModel.mutableCloseEvent.value = Event(Unit)

        // Undo is offered last, after close.
        viewModel.mutableUndoEvent.value = Event(Unit)
    }

}
