package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * Notification channel look-ups that are safe on every API level.
 */
public final class ChannelCompat {

    private ChannelCompat() {
    }

    /** The channel with this id; null when there is none or channels do not exist (API below 26). */
    public static NotificationChannel getNotificationChannel(NotificationManager manager, String channelId) {
        if (Build.VERSION.SDK_INT < 26) {
            return null;
        }
        return manager.getNotificationChannel(channelId);
    }
}
