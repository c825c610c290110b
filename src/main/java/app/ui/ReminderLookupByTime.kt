package app.ui

import app.reminder.data.DeltaCalculator
import app.reminders.TimeWrapper
import com.cytatro.core.data.db.Reminder
import java.util.Calendar

/**
 * How far a snooze to a time of day of the settings moves a reminder: [kind] 2 to the morning,
 * 1 to the evening and any other to lunch time (the kinds the calendar day's snooze choices use),
 * the next time the clock shows it (a time already past today means tomorrow), measured from the
 * reminder's fire time, or from now when that has passed.
 */
class ReminderLookupByTime(private val owner: ReminderViewModel, private val kind: Int) : DeltaCalculator {
    override fun computeDelta(reminder: Reminder, now: TimeWrapper): Long {
        val hours = when (kind) {
            2 -> owner.prefsManager.morningTime
            1 -> owner.prefsManager.eveningTime
            else -> owner.prefsManager.lunchTime
        }
        val target = now.calendar.clone() as Calendar
        val wholeHour = hours.toInt()
        target.set(Calendar.HOUR_OF_DAY, wholeHour)
        target.set(Calendar.MINUTE, Math.round((hours - wholeHour) * 60))
        target.set(Calendar.SECOND, 0)
        target.set(Calendar.MILLISECOND, 0)
        if (!target.after(now.calendar)) {
            target.add(Calendar.DAY_OF_MONTH, 1)
        }
        val from = if (reminder.dateFire.before(now.calendar)) now.calendar else reminder.dateFire
        return target.timeInMillis - from.timeInMillis
    }
}
