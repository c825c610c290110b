/*
 * Snoozes the given reminders by a number of minutes, then posts the message, scroll and undo
 * events.
 */
package app.ui

import app.reminder.data.DeltaCalculator
import app.settings2.Event
import com.cytatro.core.data.db.Reminder

class ReminderDelayUpdater(
    private val owner: ReminderListViewModel3,
    private val reminders: List<Reminder>,
    private val minutes: Int,
    private val message: String,
) {
    suspend fun update() {
        // Minutes become milliseconds, so 10 gives 600000; the supplied calculator always returns
        // 0.
        owner.snoozeScheduler.reschedule(reminders, minutes * 60000L, DeltaCalculator { _, _ -> 0L }, true)
        owner.mutableError.j(Event(message))
        owner.mutableScroll.j(Event(Unit))
        owner.mutableUndo.j(Event(Unit))
    }
}
