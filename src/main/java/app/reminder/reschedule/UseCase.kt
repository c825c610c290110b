package app.reminder.reschedule

import app.reminder.data.DeltaCalculator
import app.reminder.repository.ReminderRepository
import app.reminders.TimeWrapper
import com.cytatro.core.data.db.Reminder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Writes reminders and snoozes them, on the given (I/O) dispatcher, and has the alarms set
 * again afterwards when asked to. [kind] tells the bindings apart (0 default, 1 alarm, 2 retry).
 */
class UseCase(
    private val repository: ReminderRepository,
    private val rescheduler: ReminderRescheduler,
    private val dispatcher: CoroutineDispatcher,
    val kind: Int,
) {

    /** Inserts the reminders that have no row id yet and updates the others. */
    suspend fun save(list: List<Reminder>, isUpdateNotification: Boolean) {
        withContext(dispatcher) {
            for (reminder in list) {
                if (reminder.id == null) {
                    repository.store.save(reminder)
                } else {
                    repository.store.update(reminder)
                }
            }
        }
        if (isUpdateNotification) {
            rescheduler.reschedule()
        }
    }

    /** Same as [save]. */
    suspend fun saveReminders(list: List<Reminder>, isUpdateNotification: Boolean) =
        save(list, isUpdateNotification)

    /**
     * Snoozes each reminder: it rings again at its fire time (or now, when that has passed)
     * moved by the calculator's delta plus [snoozeInterval] milliseconds.
     */
    suspend fun reschedule(
        reminders: List<*>,
        snoozeInterval: Long,
        wrapper: DeltaCalculator,
        isUpdateRequired: Boolean,
    ) {
        withContext(dispatcher) {
            for (item in reminders) {
                val reminder = item as Reminder
                val now = TimeWrapper()
                val delta = wrapper.computeDelta(reminder, now)
                val snoozeTime = if (reminder.dateFire.before(now.calendar)) TimeWrapper(now) else
                    TimeWrapper(reminder.dateFire.clone() as java.util.Calendar)
                snoozeTime.addMillis(delta + snoozeInterval)
                reminder.dateSnooze = snoozeTime.calendar
                reminder.status = Reminder.STATUS_SNOOZED
                repository.store.update(reminder)
            }
        }
        if (isUpdateRequired) {
            rescheduler.reschedule()
        }
    }

    /** Same as [reschedule]. */
    suspend fun execute(
        reminders: List<*>,
        snoozeInterval: Long,
        wrapper: DeltaCalculator,
        isUpdateRequired: Boolean,
    ) = reschedule(reminders, snoozeInterval, wrapper, isUpdateRequired)

    /**
     * Brings the alarms and the notifications of the ringing reminders up to date with the
     * database; the alarms are set again when [isUpdateNotification] is set.
     */
    suspend fun refreshAll(isUpdateNotification: Boolean) {
        withContext(dispatcher) {
            RescheduleContinuation(repository, rescheduler, isUpdateNotification).invoke()
        }
    }
}
