package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

private suspend fun ReminderViewModel.completeRingingReminder(reminder: Reminder) {
    // The ringing reminder is marked completed, saved, and the alarms set again.
    reminder.status = Reminder.STATUS_COMPLETED
    reminderStore.save(listOf(reminder), true)
    // The screen removes the reminder's card with the completion animation.
    mutableDialog.value = Event(reminder)
}

/**
 * The ringing screen's complete job in the form the Java caller launches it (a coroutine block):
 * completes [reminder] through [viewModel]. [completion] is not used.
 */
class ReminderMessageCoroutine(
    private val reminder: Reminder,
    private val viewModel: ReminderViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        viewModel.completeRingingReminder(reminder)
}
