package app.ui

import app.mapping.ReminderMapper
import app.settings2.Event
import com.cytatro.core.data.db.Reminder

private suspend fun ReminderListViewModel2.reminderScheduleCoroutine(item: Reminder) {
    val list = ReminderMapper.map(item)
    // Both refresh events fire only after this call returns.
    reminderCustomRefresh.run(list, true)
    refreshVisible.value = Event(Unit)
    refreshList.value = Event(Unit)
}
