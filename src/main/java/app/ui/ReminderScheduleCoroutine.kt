package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

private suspend fun ReminderListViewModel2.reminderScheduleCoroutine(item: Reminder) {
    val list = listOf(item)
    // Both refresh events fire only after this call returns.
    repository.save(list, true)
    refreshVisible.value = Event(Unit)
    refreshList.value = Event(Unit)
}
