/*
 * Turns a broadcast into a one-time run of PermanentNotificationWorker, passing the position extra
 * along as the work's input data. The work is enqueued as unique work under the shared
 * PermanentNotifications.WORK_NAME with the REPLACE policy, so a newer tap cancels any earlier
 * request with that name that has not finished and runs in its place.
 */
package com.cytatro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.cytatro.ux.widget.PermanentNotificationWorker;

import scheduling.PermanentNotifications;

/**
 * The permanent notification's next arrow: redraws the notification at the given position.
 */
public final class PermNotificationServiceReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Without a context there is no WorkManager instance to enqueue on, so the broadcast is
        // dropped.
        if (context == null) {
            return;
        }

        // A missing intent or extra falls back to position 0.
        int position = intent != null ? intent.getIntExtra("extra_position", 0) : 0;
        // The worker reads its position from the input data under the same key as the intent
        // extra.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PermanentNotificationWorker.class)
                .setInputData(new Data.Builder().putInt("extra_position", position).build())
                .build();
        // REPLACE keeps at most one request under this name, so quick repeated taps end with the
        // last position winning.
        WorkManager.getInstance(context)
                .enqueueUniqueWork(PermanentNotifications.WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }
}
