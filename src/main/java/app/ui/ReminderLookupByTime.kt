package app.ui

import app.reminder.data.DeltaCalculator
import app.reminders.TimeWrapper
import com.cytatro.core.data.db.Reminder
import java.util.Calendar

/**
 * How far a snooze to a time of day of the settings moves a reminder: [kind] 0 to the morning,
 * 1 to lunch and any other to the evening time, the next time the clock shows it (a time already
 * past today means tomorrow), measured from the reminder's fire time, or from now when that has
 * passed.
 */
class ReminderLookupByTime(private val owner: ReminderViewModel, private val kind: Int) : DeltaCalculator {
    override fun computeDelta(reminder: Reminder, now: TimeWrapper): Long {
        val hours = when (kind) {
            0 -> owner.prefsManager.morningTime
            1 -> owner.prefsManager.lunchTime
            else -> owner.prefsManager.eveningTime
        }
        val target = now.calendar.clone() as Calendar
        val wholeHour = hours.toInt()
        target.set(Calendar.HOUR_OF_DAY, wholeHour)
        target.set(Calendar.MINUTE, ((hours - wholeHour) * 60).toInt())
        target.set(Calendar.SECOND, 0)
        target.set(Calendar.MILLISECOND, 0)
        if (!target.after(now.calendar)) {
            target.add(Calendar.DAY_OF_MONTH, 1)
        }
        val from = if (reminder.dateFire.before(now.calendar)) now.calendar else reminder.dateFire
        return target.timeInMillis - from.timeInMillis
    }
}
