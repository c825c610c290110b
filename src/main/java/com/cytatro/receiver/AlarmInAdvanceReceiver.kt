/*
 * Builds and receives the broadcast that starts an in-advance reminder notification.
 * createPendingIntent packs a Reminder into an explicit broadcast aimed at this receiver.
 * onReceive forwards that broadcast's extras and data unchanged to AlarmInAdvanceService, which
 * reads the reminder back.
 */
package com.cytatro.receiver

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.legacy.content.WakefulBroadcastReceiver
import com.cytatro.core.data.db.Reminder
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.provider.BzzzContract
import v9.o_2
import com.cytatro.service.AlarmInAdvanceService
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Receiver listens in-advance alarms
 */
class AlarmInAdvanceReceiver : WakefulBroadcastReceiver() {

    companion object {
        /**
         * Broadcast action sent when an in-advance alarm should be triggered.
         */
        private const val ACTION_ALARM = "com.cytatro.action_alarm_in_advance"

        /**
         * Intent extra containing serialized instance of [Reminder]
         */
        const val EXTRA_REMINDER = "extra_reminder"

        /**
         * The reminder's URI is set as intent data because PendingIntent matching ignores extras.
         * With request code 0, FLAG_CANCEL_CURRENT then replaces only a PendingIntent for the same
         * reminder, while reminders without an id share one. The builder settings must match those
         * AlarmInAdvanceService uses to read EXTRA_REMINDER back.
         */
        fun createPendingIntent(context: Context, reminder: Reminder): PendingIntent {
            val intent = Intent(ACTION_ALARM)
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            intent.component = ComponentName(context, AlarmInAdvanceReceiver::class.java)
            reminder.id?.let { intent.data = BzzzContract.Bzzz_.buildBzzzUri(it.toString()) }
            val gsonBuilder = o_2()
            gsonBuilder.g = "yyyy-MM-dd'T'HH:mm:ss"
            gsonBuilder.k = true
            gsonBuilder.b(CalendarAdapter(), Calendar::class.java)
            gsonBuilder.b(CalendarAdapter(), GregorianCalendar::class.java)
            val gson = gsonBuilder.a()
            intent.putExtra(EXTRA_REMINDER, gson.i(reminder))
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        }
    }

    /**
     * Before O, startWakefulService holds a wake lock that the service releases via
     * completeWakefulIntent. On O and later startForegroundService is used instead, and the
     * service must call startForeground promptly.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val i = Intent(context, AlarmInAdvanceService::class.java)
            i.putExtras(intent)
            i.data = intent.data
            context.startForegroundService(i)
        } else {
            val i = Intent(context, AlarmInAdvanceService::class.java)
            i.putExtras(intent)
            i.data = intent.data
            WakefulBroadcastReceiver.startWakefulService(context, i)
        }
    }

}
