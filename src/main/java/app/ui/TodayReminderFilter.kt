/*
 * After waiting todayMillis, collects the stored reminders that are due on todayTime, hands them
 * to the date service and posts them as a loading event.
 */
package app.ui

import app.reminders.ReminderTimeHelper
import app.reminders.TimeWrapper
import app.settings2.Event
import app.widget2.WidgetUtils
import com.cytatro.core.data.db.Reminder
import kotlinx.coroutines.delay

class TodayReminderFilter(
    private val todayMillis: Long,
    private val owner: ReminderListViewModel,
    private val todayTime: TimeWrapper,
) {
    suspend fun filter() {
        // A zero or negative delay returns at once.
        delay(todayMillis)
        val reminders = ArrayList<Reminder>()
        for (reminder in owner.reminderStore.getReminders(WidgetUtils.Quinary)) {
            // dateService must be a ReminderTimeHelper, or this cast throws on the first reminder.
            val helper = owner.dateService as ReminderTimeHelper
            if (ReminderTimeHelper.isDueOn(todayTime, reminder, helper.config)) {
                reminders.add(reminder)
            }
        }
        // With nothing due, an empty list is still passed on and posted.
        owner.dateService.updateReminders(reminders)
        owner.loadingEvent.j(Event(reminders))
    }
}
