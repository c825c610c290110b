package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

private suspend fun ReminderViewModel.reminderCountCoroutine(reminders: List<Reminder>, amount: Int) {

    // The amount is in minutes. For example, 5 becomes 5 * 60000 = 300000 ms.
    snoozeStore.reschedule(reminders, amount * 60000L, { _, _ -> 0L }, false)

    val data = when (reminders.size) {
        // Only a single reminder is returned. Any other count reports null with the flag set.
        1 -> ReminderLookupResult(reminders[0])
        else -> ReminderLookupResult(null, true)
    }

    mutableSync.value = Event(data)
}

/**
 * The snooze job in the form the view model launches it (a coroutine block): runs
 * [reminderCountCoroutine] for [reminders] and [amount] minutes. [completion] is not used.
 */
class ReminderCountCoroutine(
    private val viewModel: ReminderViewModel,
    private val reminders: List<Reminder>,
    private val amount: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        viewModel.reminderCountCoroutine(reminders, amount)
}
