/*
 * After delayMillis, loads the BIRTHDAY_ALL reminders from reminderSource and marks each as a
 * REMINDER list item. It keeps those whose description contains text, ignoring case, and posts
 * them as one Event on mutableRefresh.
 */
package app.ui

import app.decor.ListItemType
import app.datetime.NotificationUtils.Companion.setViewHolderType
import app.reminder.data.ReminderFilterKind
import app.settings2.Event
import com.cytatro.core.data.db.Reminder
import kotlinx.coroutines.delay
import java.util.ArrayList

class FilterRemindersByTextAll(private val delayMillis: Long, private val owner: ReminderListViewModel3, private val text: String) {
  suspend operator fun invoke() {
    delay(delayMillis)
    val items = owner.reminderSource.execute(ReminderFilterKind.BIRTHDAY_ALL)
    val list = ArrayList<Reminder>()
    items.forEach { reminder ->
      reminder.setViewHolderType(ListItemType.REMINDER)
      val length = text.length
      // Empty text matches every reminder, while a null description never matches non-empty text.
      val contains = if (length == 0) true else reminder.description?.contains(text, ignoreCase = true) == true
      if (contains) {
        list.add(reminder)
      }
    }
    owner.mutableRefresh.postValue(Event(list))
  }
}
