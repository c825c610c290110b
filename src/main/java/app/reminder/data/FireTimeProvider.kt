package app.reminder.data

import app.reminders.TimeWrapper
import com.cytatro.core.data.db.Reminder

/**
 * Works out when one reminder fires next, in epoch milliseconds, measured at [now].
 */
fun interface FireTimeProvider {
    fun computeFireTime(reminder: Reminder, now: TimeWrapper): Long
}
