// Stands in for the support library's NotificationManagerCompat under its shrunk name
// android.support.v4.b.at: a = from(context), b = the context, c = the system notification
// manager, d.a(context, manager) = areNotificationsEnabled; the real androidx
// NotificationManagerCompat answers.
package android.support.v4.b;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class at {
    /** The part that answers whether the user lets the app post notifications. */
    public static final class Impl {
        public boolean a(Context context, NotificationManager manager) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    public static final Impl d = new Impl();

    public final Context b;
    public final NotificationManager c;

    private at(Context context) {
        this.b = context;
        this.c = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static at a(Context context) {
        return new at(context);
    }
}
