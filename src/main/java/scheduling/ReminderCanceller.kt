package scheduling

import com.cytatro.core.data.db.Reminder

/**
 * Takes back what was set up for reminders: their alarms, repeat alarms and notifications.
 */
interface ReminderCanceller {
    /** Cancels the reminder's alarm and its snooze and notify intents. */
    fun cancelReminder(reminder: Reminder)

    fun cancelAllAlarms()

    /** Cancels the repeat alarms of a ringing reminder. */
    fun cancelRepeatAlarms(reminder: Reminder, keepUpdated: Boolean)

    /** Removes the notification that sums up the ringing reminders. */
    fun cancelSummaryNotification()
}
