package app.ui

import app.reminder.codec.ReminderSupport
import app.reminder.data.DeltaCalculator
import app.settings2.Event
import com.cytatro.core.data.db.Reminder

private suspend fun ReminderListViewModel3.messageSaveCoroutine(selection: List<Reminder>, message: String) =
    snoozeScheduler.execute(selection, 0L, DeltaCalculator { reminder, now ->
        DateDifference(ReminderSupport.nextAlarmTime(reminder, now), 0).computeDelta(reminder, now) }, true).let {
        mutableError.value = Event(message)
        mutableScroll.value = Event(Unit)
        mutableUndo.value = Event(Unit)
    }
