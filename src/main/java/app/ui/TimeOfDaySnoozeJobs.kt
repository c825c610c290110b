package app.ui

import app.reminder.data.DeltaCalculator
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Snoozes [reminders] through the view model's snooze store to the next time the clock shows
 * [hours] (hours of the day with a fraction, as the settings store them: 9.5 is 09:30); a time of
 * day already past today means tomorrow.
 */
private suspend fun snoozeToTimeOfDay(viewModel: ReminderViewModel, reminders: List<*>, hours: Float) {
    viewModel.snoozeStore.reschedule(reminders, 0L, DeltaCalculator { reminder, now ->
        val target = now.calendar.clone() as Calendar
        val wholeHour = hours.toInt()
        target.set(Calendar.HOUR_OF_DAY, wholeHour)
        target.set(Calendar.MINUTE, Math.round((hours - wholeHour) * 60))
        target.set(Calendar.SECOND, 0)
        target.set(Calendar.MILLISECOND, 0)
        if (!target.after(now.calendar)) {
            target.add(Calendar.DAY_OF_MONTH, 1)
        }
        val from = if (reminder.dateFire.before(now.calendar)) now.calendar else reminder.dateFire
        target.timeInMillis - from.timeInMillis
    }, true)
}

/** The snooze dialog's morning choice: the settings' morning time. */
class ApplyRemindersJob(
    private val viewModel: ReminderViewModel,
    private val reminders: List<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snoozeToTimeOfDay(viewModel, reminders, viewModel.prefsManager.morningTime)
    }
}

/** The snooze dialog's midday choice: the settings' lunch time. */
class UpdateRemindersJob(
    private val viewModel: ReminderViewModel,
    private val reminders: List<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snoozeToTimeOfDay(viewModel, reminders, viewModel.prefsManager.lunchTime)
    }
}

/** The snooze dialog's evening choice: the settings' evening time. */
class ChangeRemindersJob(
    private val viewModel: ReminderViewModel,
    private val reminders: List<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snoozeToTimeOfDay(viewModel, reminders, viewModel.prefsManager.eveningTime)
    }
}
