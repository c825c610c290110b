/*
 * Passes the reminders to snoozeScheduler with a ReminderListUpdateCallback, then posts text on
 * mutableError and Unit events on mutableScroll and mutableUndo, in that order.
 */
package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

class ReminderTextUpdateTask(private val owner: ReminderListViewModel3, private val reminders: List<Reminder>, private val text: String) {
  suspend operator fun invoke() {
    owner.snoozeScheduler.execute(reminders, 0, ReminderListUpdateCallback(owner, 1), true)
    owner.mutableError.postValue(Event(text))
    owner.mutableScroll.postValue(Event(Unit))
    owner.mutableUndo.postValue(Event(Unit))
  }
}
