package app.common

import app.reminder.repository.ReminderRepository
import app.reminder.reschedule.ReminderRescheduler
import kotlinx.coroutines.CoroutineDispatcher
import scheduling.ReminderCanceller

/**
 * Brings a list screen's reminders up to date: the database is read again and the alarms are set
 * again from it, on [dispatcher] (the I/O dispatcher).
 */
class DialogRouter(
    private val repository: ReminderRepository,
    private val scheduler: ReminderCanceller,
    val dispatcher: CoroutineDispatcher,
) {
    /** Re-reads the reminders' tables, then sets the alarms of the active reminders again. */
    suspend fun refreshReminders() {
        repository.refresh()
        ReminderRescheduler(repository, scheduler).reschedule()
    }
}

/**
 * The completed screen's delete-all (ActivityBackgroundSync, after its confirmation), over the
 * parts that the DI hands a day list in [router]: every completed reminder the screen lists
 * (completed, not repeating) has its alarms cancelled and is deleted.
 */
suspend fun refreshReminders(router: factory.EventFactory) {
    val repository = router.repository as ReminderRepository
    for (reminder in repository.findDismissedOnce()) {
        (router.canceller as ReminderCanceller).cancelReminder(reminder)
        repository.delete(reminder)
    }
}
