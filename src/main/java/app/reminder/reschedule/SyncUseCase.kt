package app.reminder.reschedule

import app.reminder.repository.ReminderRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Brings the alarms and the notifications of the ringing reminders up to date with the
 * database, on the given (I/O) dispatcher.
 */
class SyncUseCase(
    private val repository: ReminderRepository,
    private val rescheduler: ReminderRescheduler,
    private val dispatcher: CoroutineDispatcher,
) {
    /** Refreshes the repository and, when [showNotification] is set, sets the alarms again. */
    suspend fun execute(showNotification: Boolean) {
        withContext(dispatcher) {
            RescheduleContinuation(repository, rescheduler, showNotification).invoke()
        }
    }
}
