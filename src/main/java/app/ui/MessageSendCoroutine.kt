package app.ui

import app.reminders.TimeWrapper
import app.settings2.Event
import com.cytatro.core.data.db.Reminder

private suspend fun ReminderListViewModel3.messageSendCoroutine(selection: List<Reminder>, message: String, timeFireMilli: TimeWrapper) =
    snoozeTimeCalculator.count(selection, 0L, { timeFireMilli }, true).let {
        mutableError.value = Event(message)
        mutableScroll.value = Event(Unit)
        mutableUndo.value = Event(Unit)
    }
