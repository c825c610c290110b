// Stand-in for androidx.core's NotificationCompat.Builder under a shrunk name: the real builder.
package v;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public class s_2 extends NotificationCompat.Builder {
    public s_2(Context context, String channelId) {
        super(context, channelId);
    }
}
