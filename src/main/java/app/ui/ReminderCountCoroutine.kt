package app.ui

import app.reminder.data.DeltaCalculator
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Snoozes the given reminders by [minutes] through the view model's snooze store and then has
 * the schedule updated. Launched as the coroutine's block, so [completion] is not used.
 */
class ReminderCountCoroutine(
    private val viewModel: ReminderViewModel,
    private val reminders: List<*>,
    private val minutes: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.snoozeStore.reschedule(reminders, minutes * 60000L, DeltaCalculator { _, _ -> 0L }, true)
    }
}
