// Stand-in for Play services' sign-in coordinator under a shrunk name (sign-in is not rebuilt):
// the receiver of the sign-in service's callbacks; z is the handler that a sign-in response is
// posted to, and a(response) handles it there.
package h6;

import android.os.Handler;

import app.signin.AbstractSignInCallbacks;

import com.google.android.gms.signin.internal.zak;

public abstract class y_2 extends AbstractSignInCallbacks {
    public final Handler z;

    public y_2(Handler handler) {
        this.z = handler;
    }

    /** Handles the sign-in service's response, on z's thread. */
    public abstract void a(zak response);
}
