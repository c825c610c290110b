package app.reminder.data

import app.reminders.TimeWrapper
import com.cytatro.core.data.db.Reminder

/**
 * Works out a time in milliseconds for one reminder, measured at [now].
 */
fun interface TimeCalculator {
    fun computeTime(reminder: Reminder, now: TimeWrapper): Long
}
