package app.reminder.data

import app.reminders.TimeWrapper
import com.cytatro.core.data.db.Reminder

/**
 * How far to move one reminder, in milliseconds, measured from its fire time or from [now]
 * when that is later.
 */
fun interface DeltaCalculator {
    fun computeDelta(reminder: Reminder, now: TimeWrapper): Long
}
