/*
 * Cancels the summary notification, refreshes every reminder with notification update, then posts
 * an Event on the holder's error value.
 */
package app.ui

import app.reminder.reschedule.UseCase
import app.settings2.Event
import app.reminder.alarm.ReminderAlarmCanceller

class DataCleaner(private val holder: ReminderViewModel) {
    suspend operator fun invoke() {
        // A failed cast throws before anything runs.
        val canceller = holder.scheduler as ReminderAlarmCanceller
        canceller.cancelSummaryNotification()
        (holder.remindersRepository as UseCase).refreshAll(isUpdateNotification = true)
        holder.mutableError.value = Event(Unit)
    }

}
