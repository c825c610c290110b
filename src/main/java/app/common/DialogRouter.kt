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
 * The refresh of [DialogRouter] over the parts that the DI hands a day list in [router]: the
 * reminder repository and the alarm canceller.
 */
suspend fun refreshReminders(router: factory.EventFactory) {
    DialogRouter(router.repository as ReminderRepository, router.canceller as ReminderCanceller, router.dispatcher)
        .refreshReminders()
}
