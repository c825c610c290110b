package app.ui

import app.reminders.TimeWrapper
import app.settings2.Event
import com.cytatro.core.data.db.Reminder

private suspend fun ReminderListViewModel3.messageSendCoroutine(selection: List<Reminder>, message: String, timeFireMilli: TimeWrapper) =
    snoozeScheduler.execute(selection, 0L, DateDifference(timeFireMilli, 0), true).let {
        mutableError.value = Event(message)
        mutableScroll.value = Event(Unit)
        mutableUndo.value = Event(Unit)
    }
