package app.pridator

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

internal suspend fun ContactEventsViewModel.insertReminders(reminders: List<Reminder>) {
    this.reminders.save(reminders, true)
    // The event is posted only after save has returned.
    mutableError.j(Event(Unit))
}
