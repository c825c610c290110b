/*
 * After delayMillis, loads dismissed reminders from dataRepository and keeps those whose
 * description contains text, ignoring case. The matches are posted as one Event on filtered.
 */
package app.ui

import app.reminder.data.ReminderFilterKind
import app.settings2.Event
import com.cytatro.core.data.db.Reminder
import kotlinx.coroutines.delay

class FilterRemindersByText(private val delayMillis: Long, private val owner: DayListViewModel, private val text: String) {
  suspend operator fun invoke() {
    delay(delayMillis)
    val list = owner.dataRepository.execute(ReminderFilterKind.DISMISSED)
    val list1 = ArrayList<Reminder>()
    list.forEach { reminder ->
      val length = text.length
      // Empty text keeps every reminder, even one without a description; otherwise a null
      // description never matches, so "tea" keeps "Buy Tea" but not null.
      val contains = if (length == 0) true else reminder.description?.contains(text, ignoreCase = true) == true
      if (contains) {
        list1.add(reminder)
      }
    }
    owner.filtered.postValue(Event(list1))
  }
}
