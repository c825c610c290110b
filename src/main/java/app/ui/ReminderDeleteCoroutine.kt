package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

private suspend fun DayListViewModel.reminderDeleteCoroutine(item: Reminder) {
    val list = listOf(item)
    // The deleted event fires only after the repository delete returns.
    reminderRepository.delete(list)
    mutableDeleted.value = Event(Unit)
}
