package com.cytatro.receiver

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.legacy.content.WakefulBroadcastReceiver
import com.cytatro.service.AlarmService

/**
 * Receiver listens for and triggers alarm intents.
 */
class AlarmReceiver : WakefulBroadcastReceiver() {

    companion object {
        /**
         * Broadcast action sent when an alarm should be triggered.
         */
        private const val ACTION_ALARM = "com.cytatro.action_alarm"

        /**
         * Intent extra indicating if the notification should make a sound.
         */
        const val EXTRA_SOUND = "extra_sound"

        /**
         * Intent extra indicating if this should vibrate.
         */
        const val EXTRA_VIBRATE = "extra_vibrate"

        /**
         * Sound and vibration are always enabled here. FLAG_INCLUDE_STOPPED_PACKAGES lets the
         * broadcast reach the app even when it is stopped.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(ACTION_ALARM)
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            intent.component = ComponentName(context, AlarmReceiver::class.java)
            intent.putExtra(EXTRA_SOUND, true)
            intent.putExtra(EXTRA_VIBRATE, true)
            return intent
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Action, data and extras are all copied so AlarmService sees the alarm as broadcast. The
        // older path holds a wake lock for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val i = Intent(context, AlarmService::class.java)
            i.action = intent.action
            i.data = intent.data
            i.putExtras(intent)
            context.startForegroundService(i)
        } else {
            val i = Intent(context, AlarmService::class.java)
            i.action = intent.action
            i.data = intent.data
            i.putExtras(intent)
            WakefulBroadcastReceiver.startWakefulService(context, i)
        }
    }

}
