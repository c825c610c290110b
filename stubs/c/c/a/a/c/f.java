// Stands in for GooglePlayServicesUtil of the old play-services under its shrunk name c.c.a.a.c.f:
// a = getErrorDialog, handed on to the real GoogleApiAvailability (play-services-base).
package c.c.a.a.c;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.GoogleApiAvailability;

public final class f {
    private f() {
    }

    public static Dialog a(int errorCode, Activity activity, int requestCode) {
        return GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode);
    }
}
