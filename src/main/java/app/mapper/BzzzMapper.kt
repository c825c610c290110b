package app.mapper

import com.cytatro.core.data.db.Reminder
import com.cytatro.core.model.dto.Bzzz

/**
 * Copies a reminder as the server sends it onto a local reminder row: the reverse of
 * Bzzz(Reminder). The local row id and the local and synced flags are left to the caller.
 */
class BzzzMapper {

    fun map(reminder: Reminder, bzzz: Bzzz) {
        reminder.reminderId = bzzz.bzzzId
        reminder.userId = bzzz.userId
        reminder.creatorId = bzzz.creatorId
        reminder.alarm = bzzz.alarm
        reminder.status = bzzz.status
        // The colour travels as its decimal string; one that is not a number is stored as 0.
        reminder.color = bzzz.colorId.toLongOrNull() ?: 0L
        reminder.dateCreate = bzzz.dateCreated
        reminder.dateFire = bzzz.dateBzzz
        reminder.description = bzzz.description
        reminder.dateSnooze = bzzz.dateBzzzSnoozed
        reminder.dateBirth = bzzz.dateBirth
        reminder.inAdvanceInterval = bzzz.inAdvanceInterval
        reminder.alarmInterval = bzzz.extraAlarmInterval?.toLong()
        reminder.alarmTimes = bzzz.extraAlarmTimes?.toLong()
        reminder.alarmInterval2 = bzzz.extraAlarmInterval2?.toLong()
        reminder.alarmTimes2 = bzzz.extraAlarmTimes2?.toLong()
        reminder.alarmData = bzzz.extraAlarmData
        reminder.alarmDaysOfWeek = bzzz.extraDaysOfWeek
        reminder.statusData = bzzz.statusData
        reminder.sound = bzzz.sound
        reminder.soundData = bzzz.soundData
        reminder.extraUri = bzzz.extraUri
        reminder.extraAction = bzzz.extraAction
        reminder.extraData1 = bzzz.extraData1
        reminder.extraData2 = bzzz.extraData2
        reminder.extraData3 = bzzz.extraData3
    }
}
