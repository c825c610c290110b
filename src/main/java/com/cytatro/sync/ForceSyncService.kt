/*
 * Runs a forced, expedited manual sync while the service sits in the foreground. Each intent shows
 * a silent, minimum-priority notification that opens MainActivity when tapped. It then calls
 * SyncAdapter.manualSync with the "expedited" and "force" extras set to true. Afterward it drops
 * the notification, even if the sync throws.
 */
package com.cytatro.sync

import android.app.IntentService
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.cytatro.R
import com.cytatro.service.PlaybackService
import com.cytatro.utils.Prefs as Notifications
import com.cytatro.ux.MainActivity

class ForceSyncService : IntentService(TAG) {

    init {
        // If the process is killed before onHandleIntent returns, the intent is delivered again,
        // so the forced sync is retried.
        setIntentRedelivery(true)
    }

    override fun onHandleIntent(intent: Intent?) {
        val notificationBuilder = NotificationCompat.Builder(this,
                "channel_loading").apply {
            setSmallIcon(R.drawable.ic_stat_sync)
            setContentTitle(getString(R.string.app_name))
            setContentText(getString(R.string.scheduling_reminders))
            setContentIntent(PendingIntent.getActivity(this@ForceSyncService, 0,
                    Intent(this@ForceSyncService, MainActivity::class.java), 0))
            priority = NotificationCompat.PRIORITY_MIN
            setCategory(Notification.CATEGORY_SERVICE)
            setSound(PlaybackService.silentUri)
        }

        val notification = notificationBuilder.build()
        // The notification must be up before the sync starts, so the service stays in the
        // foreground for the whole sync.
        startForeground(2, notification)

        try {
            val prefsWrapper = Notifications.PrefsWrapper(this)
            val extras = Bundle()
            extras.putBoolean("expedited", true)
            extras.putBoolean("force", true)
            SyncAdapter.manualSync(this, prefsWrapper, extras, null, null)
        } finally {
            // Runs in finally so the notification is removed whether manualSync returns or throws.
            stopForeground(true)
        }
    }

    companion object {
        val TAG = ForceSyncService::class.java.simpleName
    }

}
