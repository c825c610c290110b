package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

private suspend fun ReminderListViewModel3.messageSaveCoroutine(selection: List<Reminder>, message: String) =
    snoozeTimeCalculator.count(selection, 0L, { reminder -> nextFireTime(reminder) }, true).let {
        mutableError.value = Event(message)
        mutableScroll.value = Event(Unit)
        mutableUndo.value = Event(Unit)
    }
