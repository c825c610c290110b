/*
 * Shows the in-advance notification and plays its sound for a Bzzz that arrives as JSON in the
 * intent. onHandleIntent runs proccessIntent and then completes the wakeful intent started by
 * AlarmInAdvanceReceiver. proccessIntent holds a foreground loading notification while it checks
 * that the row still exists and looks up the sound for the reminder's color.
 */
package com.cytatro.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;

import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.receiver.AlarmInAdvanceReceiver;
import com.cytatro.utils.NotificationUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.google.gson.Gson;

public class AlarmInAdvanceService extends IntentService {
    public static final String EXTRA_BZZZ = "extra_bzzz";
    private static final String TAG = AlarmInAdvanceService.class.getSimpleName();

    public AlarmInAdvanceService() {
        super(TAG);
        // With redelivery, the system restarts the service with the same intent if its process
        // dies before onHandleIntent returns.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        proccessIntent(intent);
        // Runs after the work, so the wake lock the receiver took for this intent is held until
        // the notification and playback have been started.
        AlarmInAdvanceReceiver.completeWakefulIntent(intent);
    }

    private void proccessIntent(Intent intent) {
        startForeground(2, NotificationUtils.buildLoadingNotification(this));

        String bzzzString = intent.getStringExtra(EXTRA_BZZZ);
        if (bzzzString != null) {
            Gson gson = ParserUtils.newGson();
            Bzzz bzzz = gson.fromJson(bzzzString, Bzzz.class);
            Cursor c = this.getContentResolver().query(BzzzContract.Bzzz_.buildBzzzUri("" + bzzz.id), null, null, null, null);
            // Nothing is shown when the row for bzzz.id is gone from the provider or
            // inAdvanceInterval is null or not positive, so the JSON copy alone is not enough.
            if (c != null && c.moveToFirst() && bzzz.inAdvanceInterval != null && bzzz.inAdvanceInterval > 0) {
                NotificationManagerCompat nm = NotificationManagerCompat.from(this);
                Prefs.PrefsWrapper prefs = new Prefs.PrefsWrapper(this);
                int color = 0;
                // A colorId of "3" selects the sound stored for color 3. A missing or non-numeric
                // colorId leaves color 0.
                if (bzzz.colorId != null) {
                    try {
                        color = Integer.parseInt(bzzz.colorId);
                    } catch (Exception e) {
                    }
                }
                Uri soundUri = null;
                if (prefs.getNotificationSound(color) != null) {
                    soundUri = Uri.parse(prefs.getNotificationSound(color));
                }
                Notification notification = NotificationUtils.buildInAdvanceNotification(this, bzzz);
                nm.notify(NotificationUtils.getInAdvanceNotificationId(bzzz), notification);
                PlaybackService.startPlayback(this, soundUri, true, false);
            }
            if (c != null) {
                c.close();
            }
        }
        // Removes the loading notification whether or not anything was shown.
        stopForeground(true);
    }
}
