// Stand-in for androidx.core's NotificationManagerCompat API 34 helpers under a shrunk name: a
// asks the platform whether the app may show full-screen notifications.
package v;

import android.app.NotificationManager;

public final class c0_2 {
    private c0_2() {
    }

    public static boolean a(NotificationManager notificationManager) {
        return notificationManager.canUseFullScreenIntent();
    }
}
