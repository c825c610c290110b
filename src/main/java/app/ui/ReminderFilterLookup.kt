/*
 * Passes the reminders to snoozeStore with a DateDifference built from filter, then posts a
 * ReminderLookupResult on mutableSync once execute returns.
 */
package app.ui

import app.reminders.TimeWrapper
import app.settings2.Event
import com.cytatro.core.data.db.Reminder

class ReminderFilterLookup(private val owner: ReminderViewModel, private val reminders: List<Reminder>, private val filter: TimeWrapper) {
  suspend operator fun invoke() {
    owner.snoozeStore.execute(reminders, 0, DateDifference(filter, 0), false)

    // A list of size one gives a result wrapping that reminder; an empty or longer list gives null
    // with the flag true.
    val result = if (reminders.size == 1) {
      ReminderLookupResult(reminders[0])
    } else {
      ReminderLookupResult(null, true)
    }
    owner.mutableSync.postValue(Event(result))
  }
}
