package app.ui

import app.reminders.TimeWrapper
import app.settings2.Event
import com.cytatro.core.data.db.Reminder

private suspend fun ReminderListViewModel3.messageSendCoroutine(selection: List<Reminder>, message: String, timeFireMilli: TimeWrapper) =
    snoozeScheduler.execute(selection, 0L, DateDifference(timeFireMilli, 0), true).let {
        mutableError.value = Event(message)
        mutableScroll.value = Event(Unit)
        mutableUndo.value = Event(Unit)
    }

/**
 * The job in the form the list screen launches it (a coroutine block): runs
 * [messageSendCoroutine] on [viewModel] for [reminders], [message] and [time]. [completion] is
 * not used.
 */
class MessageSendCoroutine(
    private val time: TimeWrapper,
    private val viewModel: ReminderListViewModel3,
    private val message: String,
    private val reminders: List<Reminder>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.messageSendCoroutine(reminders, message, time)
    }
}
