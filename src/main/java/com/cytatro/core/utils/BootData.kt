/*
 * Holds the reminders and alarm settings that BootReceiver reads back from device-protected
 * storage to reschedule alarms.
 */
package com.cytatro.core.utils

import com.cytatro.core.data.db.Reminder

data class BootData(
    val reminders: List<Reminder>,
    val repeatCount: Int,
    val repeatInterval: Long,
    val channelId: String,
    val isAggressive: Boolean,
    val fullScreen: Boolean,
    val streamType: Int
)
