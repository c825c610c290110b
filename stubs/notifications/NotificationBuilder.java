// Stand-in for the notification builder that the code names notifications.NotificationBuilder
// (androidx.core's NotificationCompat.Builder under another name, with its fields written
// directly). It extends the real NotificationCompat.Builder and hands the fields on to it in build().
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public class NotificationBuilder extends NotificationCompat.Builder {

    /**
     * Fields set here directly (icon, sound, stream type, audio attributes, flags) are copied onto
     * the built notification.
     */
    public final Notification notification = new Notification();

    public CharSequence contentTitle;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public int priority;
    public String category;
    public int number;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    /** Cuts text to the length that a notification shows, as the real builder does. */
    public static CharSequence limit(CharSequence text) {
        if (text == null) {
            return null;
        }
        return text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void addFlags(int flags) {
        notification.flags |= flags;
    }

    @Override
    public Notification build() {
        if (contentTitle != null) {
            setContentTitle(contentTitle);
        }
        if (contentIntent != null) {
            setContentIntent(contentIntent);
        }
        if (fullScreenIntent != null) {
            setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        }
        setPriority(priority);
        if (category != null) {
            setCategory(category);
        }
        setNumber(number);
        if (notification.icon != 0) {
            setSmallIcon(notification.icon);
        }
        Notification built = super.build();
        if (notification.sound != null) {
            built.sound = notification.sound;
            built.audioStreamType = notification.audioStreamType;
        }
        if (notification.audioAttributes != null) {
            built.audioAttributes = notification.audioAttributes;
        }
        built.flags |= notification.flags;
        return built;
    }
}
