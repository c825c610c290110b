package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

class ReminderDelayUpdater(
    private val owner: ReminderListViewModel3,
    private val reminders: List<Reminder>,
    private val minutes: Int,
    private val message: String,
) {
    suspend fun update() {
        // Minutes become milliseconds as a Long, so large values don't overflow Int: 15 gives
        // 900000.
        owner.reminderService.reschedule(reminders, minutes * 60000L, null, true)
        owner.messageEvent.j(Event(message))
        owner.refreshEvent.j(Event(Unit))
        owner.dismissEvent.j(Event(Unit))
    }
}
