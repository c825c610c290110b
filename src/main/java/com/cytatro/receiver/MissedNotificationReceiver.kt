/*
 * Shows one notification under DEFAULT_ID for the reminders passed as JSON in the intent's
 * "reminders" extra. The base receiver runs first. The method returns when the context or the
 * extra is null. Before posting, it checks active notifications with id -3 whose EXTRA_UID matches
 * a listed reminder id. If one matches, that notification is cancelled.
 */
package com.cytatro.receiver

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.cytatro.core.data.db.Reminder
import com.cytatro.core.di.CalendarAdapter
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import app.reminders.TimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject
import v9.JsonBuilder
import app.datetime.NotificationUtils
import receiverbase.BaseNotificationReceiver

/**
 * Shows a notification for missed reminders.
 */
@AndroidEntryPoint
class MissedNotificationReceiver : BaseNotificationReceiver(0) {

    /**
     * Passed to NotificationUtils to build the notification text.
     */
    @Inject lateinit var formatter: TimeFormatter

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (context == null) return
        val reminders = intent?.getStringExtra("reminders")?.let {
            // The TypeToken keeps the generic ArrayList<Reminder> type so the parser builds
            // Reminder elements.
            val type = object : TypeToken<ArrayList<Reminder>>() {}.type
            val builder = JsonBuilder()
            builder.datePattern = "yyyy-MM-dd'T'HH:mm:ss"
            builder.optionFlag = true
            builder.registerAdapter(CalendarAdapter(), Calendar::class.java)
            builder.registerAdapter(CalendarAdapter(), GregorianCalendar::class.java)
            @Suppress("UNCHECKED_CAST")
            val parsed: List<Reminder> = builder.build().fromJson(it, type) as List<Reminder>
            parsed
        } ?: return
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = NotificationUtils.buildReminderNotification(context, formatter, reminders, 0L)
        // An active notification with id -3 that shows one of these reminders gets replaced
        val renotifyActiveNotification = notificationManager.activeNotifications.any {
            // The EXTRA_UID check comes first because getLong returns 0 when the key is absent,
            // which could match a reminder with id 0.
            it.id == -3 && it.notification.extras.containsKey(Intent.EXTRA_UID) &&
                it.notification.extras.getLong(Intent.EXTRA_UID).let { activeReminderId ->
                    reminders.find { reminder -> reminder.id == activeReminderId } != null
                }
        }
        // Both branches post under DEFAULT_ID; the only difference is that the id -3 notification
        // is removed first.
        if (renotifyActiveNotification) {
            notificationManager.cancel(-3)
            notificationManager.notify(DEFAULT_ID, notification)
        } else
            notificationManager.notify(DEFAULT_ID, notification)
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
