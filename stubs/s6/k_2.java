// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// a consent form built from its content. No form page can be shown in this build: loading fails
// with an error and showing reports that no form is available.
package s6;

import android.app.Activity;
import android.content.Context;

import billing.BillingErrorListener;

public final class k_2 {
    public final Context a;
    public final q b;

    public k_2(Context context, q content) {
        this.a = context;
        this.b = content;
    }

    /** Loads the form: on success onLoaded gets it, on failure onFailed gets the error. */
    public void b(o_2 onLoaded, final c8.h_2 onFailed) {
        e0_2.a.post(new Runnable() {
            @Override
            public void run() {
                onFailed.n(new com.google.android.gms.internal.consent_sdk.zzg(3,
                        "No consent form can be shown in this build.").a());
            }
        });
    }

    /** Shows the form as the privacy options form; the listener hears when it is done. */
    public void a(Activity activity, BillingErrorListener listener) {
        e0_2.a.post(new n_2(listener, 3));
    }
}
