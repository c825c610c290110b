/*
 * Starts ArchiveService whenever any broadcast reaches this receiver; the incoming intent is
 * neither inspected nor forwarded.
 */
package com.cytatro.receiver

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.legacy.content.WakefulBroadcastReceiver
import com.cytatro.service.ArchiveService

/**
 * Receiver listens for and triggers archive service
 */
class ArchiveReceiver : WakefulBroadcastReceiver() {

    companion object {}

    /**
     * Uses a foreground start on O and later and a wake-lock start before that, matching the
     * release path in ArchiveService.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(Intent(context, ArchiveService::class.java))
        } else {
            WakefulBroadcastReceiver.startWakefulService(context, Intent(context, ArchiveService::class.java))
        }
    }

}
