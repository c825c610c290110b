/*
 * Loads reminders with the shared WidgetUtils filter and posts the whole result, unfiltered, as
 * one Event on reminderEvents.
 */
package app.ui

import app.settings2.Event
import app.widget2.WidgetUtils

class LoadAllRemindersTask(private val owner: MonthListViewModel) {
  suspend operator fun invoke() {
    val items = owner.reminderFilter.execute(WidgetUtils.reminderFilter)
    owner.reminderEvents.postValue(Event(items))
  }
}
