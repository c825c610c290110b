/*
 * Passes the reminders to snoozeScheduler with a DateDifference built from filter and then saves
 * filter as lastSnoozeDate. Only after that does it post text on mutableError and Unit events for
 * scroll and undo.
 */
package app.ui

import app.reminders.TimeWrapper
import app.settings2.Event
import com.cytatro.core.data.db.Reminder

class ReminderCompletionTask(private val filter: TimeWrapper, private val owner: ReminderListViewModel3, private val text: String, private val reminders: List<Reminder>) {
  suspend operator fun invoke() {
    owner.snoozeScheduler.execute(reminders, 0,
      DateDifference(filter, 5), true)
    // Saved only after execute returns.
    owner.prefsManager.lastSnoozeDate = filter
    owner.mutableError.postValue(Event(text))
    owner.mutableScroll.postValue(Event(Unit))
    owner.mutableUndo.postValue(Event(Unit))
  }
}
