/*
 * Bundles a reminder list with shared repeat, channel, full-screen and stream-type settings as
 * read-only properties.
 */
package com.cytatro.receiver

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
