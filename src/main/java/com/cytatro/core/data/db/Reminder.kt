/*
 * Holds one reminder record. The primary constructor takes the creation and fire times, the status
 * and alarm-type strings, the local and synced numbers, a colour and a description. The many
 * nullable properties are filled in afterwards. The no-argument constructor makes a NEW, ONCE
 * reminder with both times set to now and milliseconds zeroed, local 1, synced 0, colour 0 and an
 * empty description.
 */
package com.cytatro.core.data.db

import java.util.Calendar

data class Reminder(

    var dateCreate: Calendar,
    var dateFire: Calendar,
    var status: String,
    var alarm: String,
    var local: Long,
    var synced: Long,
    var color: Long? = 0,
    var description: String? = null

) {

    /**
     * Properties declared in the body, like these, are not used by the generated equals, hashCode,
     * toString or copy. Two Reminders with equal constructor values therefore compare equal even
     * when these fields differ.
     */
    var extraUri: String? = null
    var extraAction: String? = null
    var extraData1: String? = null
    var extraData2: String? = null
    var extraData3: String? = null
    var dateSnooze: Calendar? = null
    var dateBirth: Calendar? = null
    var alarmTimes: Long? = null
    var alarmTimes2: Long? = null
    var alarmInterval: Long? = null
    var alarmInterval2: Long? = null
    var inAdvanceInterval: Long? = null
    var alarmData: String? = null
    var alarmDaysOfWeek: String? = null
    var soundData: String? = null
    var statusData: String? = null
    var sound: String? = null

    var id: Long? = null

    var creatorId: Long? = null

    var userId: Long? = null

    var reminderId: Long? = null

    var viewHolderTypeId: Int? = null

    constructor() : this(
        dateCreate = Calendar.getInstance().apply { set(Calendar.MILLISECOND, 0) },
        dateFire = Calendar.getInstance().apply { set(Calendar.MILLISECOND, 0) },
        status = Reminder.STATUS_NEW,
        alarm = Reminder.TYPE_ONCE,
        local = 1L,
        synced = 0L,
        color = 0L,
        description = ""
    )

    data class AlarmData(var dateStart: Calendar? = null)

    companion object {
        private const val TAG = "Reminder"

        const val TYPE_ONCE = "ONCE"
        const val TYPE_CUSTOM = "CUSTOM"
        const val TYPE_REPEAT_DAY_OF_WEEK = "REPEAT_DAY_OF_WEEK"
        const val TYPE_REPEAT_DAY = "REPEAT_DAY"
        const val TYPE_REPEAT_WEEK = "REPEAT_WEEK"
        const val TYPE_REPEAT_MONTH = "REPEAT_MONTH"
        const val TYPE_REPEAT_YEAR = "REPEAT_YEAR"

        const val STATUS_NEW = "NEW"
        // The stored text does not match the constant names: completed is stored as "DISMISSED"
        // and activated as "BZZZING".
        const val STATUS_COMPLETED = "DISMISSED"
        const val STATUS_SNOOZED = "SNOOZED"
        const val STATUS_ACTIVATED = "BZZZING"
    }

    /**
     * How often the current occurrence was snoozed; the alarm pass sets it back to 0 when it
     * moves the fire time. Kept in memory only: no column holds it.
     */
    var snoozeCount: Long? = null
}
