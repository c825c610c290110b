package app.ui

import app.reminders.TimeWrapper
import app.settings2.Event
import com.cytatro.core.data.db.Reminder

class ReminderCompletionTask(private val filter: TimeWrapper, private val owner: ReminderListViewModel3, private val text: String, private val reminders: List<Reminder>) {
  suspend operator fun invoke() {
    owner.snoozeScheduler.execute(reminders, 0,
      ReminderLookupByFilter(filter, 5), true)
    // Saved only after execute returns, so if execute throws, the stored filter stays unchanged.
    owner.prefsManager.save(filter)
    owner.mutableError.post(Event(text))
    owner.mutableScroll.post(Event(Unit))
    owner.mutableUndo.post(Event(Unit))
  }
}
