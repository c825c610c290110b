package notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts and removes the app's notifications through the system's NotificationManager.
 */
public class NotificationHelper {

    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Same as {@link #notificationManager}. */
    public NotificationManager getManager() {
        return notificationManager;
    }

    /** Posts the notification under this id, replacing one already shown with it. */
    public void show(int id, Notification notification) {
        notificationManager.notify(id, notification);
    }

    /** Whether the user lets the app post notifications at all. */
    public boolean areEnabled() {
        return notificationManager.areNotificationsEnabled();
    }
}
