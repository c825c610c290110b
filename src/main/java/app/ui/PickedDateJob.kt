package app.ui

import app.reminder.data.DeltaCalculator
import app.reminders.TimeWrapper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Snoozes the given reminders to [date] (the time picked in the snooze dialog) through the view model's snooze store, which
 * moves each reminder from its fire time (or from now, when that has passed); the delta makes
 * every reminder land on [date] itself. Launched as the coroutine's block, so [completion] is
 * not used.
 */
open class PickedDateJob(
    private val viewModel: ReminderViewModel,
    private val reminders: List<*>,
    private val date: TimeWrapper,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.snoozeStore.reschedule(reminders, 0L, DeltaCalculator { reminder, now ->
            val from = if (reminder.dateFire.before(now.calendar)) now.calendar else reminder.dateFire
            date.calendar.timeInMillis - from.timeInMillis
        }, true)
    }
}
