// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// shows a loaded consent form in the activity; the dismissed listener hears the outcome.
package s6;

import android.app.Activity;

import billing.BillingError;
import billing.BillingErrorListener;

public final class o_2 {
    public final Activity a;
    public final c8.a_2 b;

    public o_2(Activity activity, c8.a_2 onDismissed) {
        this.a = activity;
        this.b = onDismissed;
    }

    /** Called with the loaded form. */
    public void a(k_2 form) {
        form.a(a, new BillingErrorListener() {
            @Override
            public void onError(BillingError error) {
                b.a(error == null ? null : new c8.f_2(error.code, error.message));
            }
        });
    }
}
