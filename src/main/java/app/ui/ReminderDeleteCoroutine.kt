package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

private suspend fun DayListViewModel.reminderDeleteCoroutine(item: Reminder) {
    val list = listOf(item)
    // The deleted event fires only after the repository delete returns.
    list.forEach { reminderRepository.delete(it) }
    mutableDeleted.value = Event(Unit)
}

/**
 * The job in the form the Java callers launch it (a coroutine block): runs [reminderDeleteCoroutine] for [item].
 * [completion] is not used.
 */
class ReminderDeleteCoroutine(
    private val viewModel: DayListViewModel,
    private val item: Reminder,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.reminderDeleteCoroutine(item)
}
