// Stand-in for androidx.core's NotificationManagerCompat under a shrunk name: b is the
// platform notification manager it works through.
package v;

import android.app.NotificationManager;
import android.content.Context;

public final class i0_2 {
    public final Context a;
    public final NotificationManager b;

    public i0_2(Context context) {
        this.a = context;
        this.b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
