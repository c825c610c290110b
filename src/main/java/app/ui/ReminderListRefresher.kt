/*
 * Reschedules the given reminders with zero offset and a DateDifference built from the time
 * wrapper, records that time as current, then posts message, undo and close events in that order.
 */
package app.ui

import app.reminders.TimeWrapper
import app.settings2.Event
import com.cytatro.core.data.db.Reminder

class ReminderListRefresher(
    private val timeWrapper: TimeWrapper,
    private val owner: ReminderListViewModel,
    private val message: String?,
    private val reminders: List<Reminder>,
) {
    suspend fun refresh() {
        owner.timeFormatter.reschedule(reminders, 0, DateDifference(timeWrapper, 3), true)
        owner.currentTime.update(timeWrapper)
        // message may be null; it is wrapped as is.
        owner.messageEvent.j(Event(message))
        owner.undoEvent.j(Event(Unit))
        owner.closeEvent.j(Event(Unit))
    }
}
