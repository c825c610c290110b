/*
 * Refreshes the repository and then, only when reschedule is true, rebuilds the alarms, so the
 * rebuild reads the refreshed data.
 */
package app.reminder.reschedule

import app.reminder.repository.ReminderRepository

class RescheduleContinuation(
    private val repository: ReminderRepository,
    private val rescheduler: ReminderRescheduler,
    private val reschedule: Boolean,
) {
    suspend operator fun invoke() {
        repository.refresh()
        if (reschedule) {
            rescheduler.reschedule()
        }
    }
}
