/*
 * Models a stored reminder: the primary constructor requires creation and fire dates, status and
 * alarm-type strings, and local and synced longs, while many optional mutable fields start as
 * null. The no-argument constructor fills in defaults: both dates from a new ReminderDate, status
 * NEW, type ONCE, local 1, synced 0, color 0 and an empty description. The alarm start date is not
 * stored as a field. It is read on demand by parsing the alarmData JSON with a Gson passed in by
 * the caller and wrapping the result in a ReminderDate.
 */
package com.cytatro.room

import com.cytatro.utils.ReminderDate
import com.google.gson.Gson
import d3.ViewHolderType
import v2.AlarmData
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
    var alarmInterval: Long? = null
    var alarmDaysOfWeek: String? = null
    var alarmInterval2: Long? = null
    var alarmTimes: Long? = null
    var alarmTimes2: Long? = null
    var alarmData: String? = null
    var extraData1: String? = null
    var extraData2: String? = null
    var extraData3: String? = null
    var extraUri: String? = null
    var extraAction: String? = null
    var dateSnooze: Calendar? = null
    var inAdvanceInterval: Long? = null
    var dateBirth: Calendar? = null
    var creatorId: Long? = null
    var userId: Long? = null
    var reminderId: Long? = null
    var sound: String? = null
    var soundData: String? = null
    var statusData: String? = null
    var id: Long? = null
    var viewHolderType: ViewHolderType? = null

    constructor() : this(
        dateCreate = ReminderDate().calendar,
        dateFire = ReminderDate().calendar,
        status = STATUS_NEW,
        alarm = TYPE_ONCE,
        local = 1L,
        synced = 0L,
        color = 0L,
        description = ""
    )

    companion object {
        private const val TAG = "Reminder"

        const val STATUS_NEW = "NEW"
        const val STATUS_ACTIVATED = "BZZZING"
        const val STATUS_COMPLETED = "DISMISSED"
        const val STATUS_SNOOZED = "SNOOZED"

        const val TYPE_ONCE = "ONCE"
        const val TYPE_CUSTOM = "CUSTOM"
        const val TYPE_REPEAT_DAY = "REPEAT_DAY"
        const val TYPE_REPEAT_DAY_OF_WEEK = "REPEAT_DAY_OF_WEEK"
        const val TYPE_REPEAT_WEEK = "REPEAT_WEEK"
        const val TYPE_REPEAT_MONTH = "REPEAT_MONTH"
        const val TYPE_REPEAT_YEAR = "REPEAT_YEAR"
    }

    /**
     * Returns null if alarmData is null, if Gson parses it to null, or if the parsed object has no
     * dateStart. Malformed JSON makes fromJson throw instead of returning null.
     */
    private fun getAlarmDataDateStartCalendar(gson: Gson): Calendar? {
        val alarmData = this.alarmData ?: return null

        val alarmDataObject = gson.fromJson(alarmData, AlarmData::class.java)
        return alarmDataObject?.dateStart
    }

    /**
     * Parses alarmData again on every call with no caching, and a null calendar is passed back as
     * null rather than wrapped.
     */
    fun getAlarmDataDateStart(gson: Gson): ReminderDate? {
        val alarmDataDateStart = this.getAlarmDataDateStartCalendar(gson)

        return alarmDataDateStart?.let { ReminderDate(it) }
    }
}
