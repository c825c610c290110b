package app.ui

import app.settings2.Event
import app.common.DateFormatUtils
import com.cytatro.core.data.db.Reminder

class ReminderCleanup(private val owner: ReminderListViewModel3) {
    suspend fun run(reminders: ArrayList<Reminder>, ids: List<Long>) {
        owner.calendarRepository.delete(reminders)
        owner.alarmScheduler.cancel(ids, true)
        // The deleted event fires first; refresh and list-changed are posted only after rows and
        // alarms are removed.
        owner.deletedEvent.j(Event(Unit))
        DateFormatUtils.postEvent(Unit, owner.refreshEvent)
        DateFormatUtils.postEvent(Unit, owner.listChangedEvent)
    }
}
