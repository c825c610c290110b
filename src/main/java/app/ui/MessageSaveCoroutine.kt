package app.ui

import app.reminder.codec.ReminderSupport
import app.reminder.data.DeltaCalculator
import app.settings2.Event
import com.cytatro.core.data.db.Reminder

private suspend fun ReminderListViewModel3.messageSaveCoroutine(selection: List<Reminder>, message: String) =
    snoozeScheduler.execute(selection, 0L, DeltaCalculator { reminder, now ->
        DateDifference(ReminderSupport.nextAlarmTime(reminder, now), 0).computeDelta(reminder, now) }, true).let {
        mutableError.value = Event(message)
        mutableScroll.value = Event(Unit)
        mutableUndo.value = Event(Unit)
    }

/**
 * The job in the form the list screen launches it (a coroutine block): runs
 * [messageSaveCoroutine] on [viewModel] for [reminders] and [message]. [completion] is not used.
 */
class MessageSaveCoroutine(
    private val viewModel: ReminderListViewModel3,
    private val reminders: List<Reminder>,
    private val message: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.messageSaveCoroutine(reminders, message)
    }
}
