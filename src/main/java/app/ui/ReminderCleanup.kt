/*
 * Deletes each given reminder and the given ids on the IO dispatcher, then saves an empty alarm
 * list and posts done, scroll and filter events.
 */
package app.ui

import app.settings2.Event
import app.common.DateFormatUtils
import com.cytatro.core.data.db.Reminder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReminderCleanup(private val owner: ReminderListViewModel3) {
    suspend fun run(reminders: ArrayList<Reminder>, ids: List<Long>) {
        withContext(Dispatchers.IO) {
            reminders.forEach { owner.reminderSource.repository.delete(it) }
            owner.userRepository.delete(ids)
        }
        // withContext suspends until both deletions finish, so this runs only after them.
        owner.alarmScheduler.save(emptyList(), true)
        owner.mutableDone.j(Event(Unit))
        DateFormatUtils.postEvent(Unit, owner.mutableScroll)
        DateFormatUtils.postEvent(Unit, owner.mutableFilter)
    }
}
