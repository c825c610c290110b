package scheduling;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.cytatro.ux.widget.PermanentNotificationWorker;

import java.util.concurrent.TimeUnit;

/**
 * Redraws the permanent notification by running PermanentNotificationWorker; a newer request
 * replaces one still waiting.
 */
public final class PermanentNotifications {

    public static final String WORK_NAME = "permanent_notification";

    private PermanentNotifications() {
    }

    /** Runs the worker after delayMinutes (0: at once). */
    public static void update(int delayMinutes, Context context) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PermanentNotificationWorker.class)
                .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }
}
