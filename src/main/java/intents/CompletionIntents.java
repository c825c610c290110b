package intents;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.manager.a_2;
import com.cytatro.core.data.db.Reminder;

/**
 * The complete action of a reminder's notification: a broadcast to NotificationCompleteReceiver
 * carrying the reminder as JSON in "extra_reminder". Its data holds the reminder id, as
 * PendingIntent matching ignores extras, so each reminder has its own.
 */
public final class CompletionIntents {
    private static final String COMPLETE_RECEIVER = "com.cytatro.receiver.NotificationCompleteReceiver";

    private CompletionIntents() {
    }

    /** The complete intent of {@code reminder} if one exists (else null), for cancelling it. */
    public static PendingIntent reminderToIntent(Context context, Reminder reminder) {
        return completeIntent(context, reminder, false);
    }

    /** The complete intent of {@code reminder}; without {@code create} only an existing one. */
    public static PendingIntent completeIntent(Context context, Reminder reminder, boolean create) {
        Intent intent = new Intent().setClassName(context, COMPLETE_RECEIVER);
        Long id = reminder.getId();
        intent.setData(Uri.parse("notification-complete-receiver-data:" + (id != null ? id : 0L)));
        intent.putExtra("extra_reminder", a_2.gson().toJson(reminder));
        int flags = create ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_NO_CREATE;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }
}
