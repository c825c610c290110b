// Stands in for com.google.android.gms.common.ConnectionResult of the old play-services under its
// shrunk name c.c.a.a.c.a_2: b = error code, c = resolution, e() = hasResolution.
package c.c.a.a.c;

import android.app.PendingIntent;

public final class a_2 {
    public final int b;
    public final PendingIntent c;

    public a_2(int errorCode, PendingIntent resolution) {
        this.b = errorCode;
        this.c = resolution;
    }

    public final boolean e() {
        return b != 0 && c != null;
    }
}
