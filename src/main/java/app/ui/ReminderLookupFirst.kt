/*
 * Passes the reminders to snoozeStore with a ReminderLookupByTime callback, then posts a
 * ReminderLookupResult on mutableSync.
 */
package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

class ReminderLookupFirst(private val owner: ReminderViewModel, private val reminders: List<Reminder>) {
  suspend operator fun invoke() {

    owner.snoozeStore.execute(reminders, 0, ReminderLookupByTime(owner, 0), false)

    // One reminder yields a result holding it; zero or several yield null with the flag set.
    val result = if (reminders.size == 1) {
      ReminderLookupResult(reminders[0])
    } else {
      ReminderLookupResult(null, true)
    }
    owner.mutableSync.postValue(Event(result))
  }
}
