package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

private suspend fun ReminderListViewModel2.reminderScheduleCoroutine(item: Reminder) {
    val list = listOf(item)
    // Both events (progress off, then the toast and close) fire only after this call returns.
    repository.save(list, true)
    mutable14.value = Event(Unit)
    mutable12.value = Event(Unit)
}

/**
 * The job in the form the Java callers launch it (a coroutine block): runs [reminderScheduleCoroutine] for [item].
 * [completion] is not used.
 */
class ReminderScheduleCoroutine(
    private val viewModel: ReminderListViewModel2,
    private val item: Reminder,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.reminderScheduleCoroutine(item)
}
