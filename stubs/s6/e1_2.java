// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// sends consent information requests on its executor (c). No consent server is rebuilt: a
// request finds no form to show, so consent and privacy options are stored as not required.
package s6;

import android.app.Activity;

import java.util.concurrent.Executor;

public final class e1_2 {
    public final z0_2.Store a;
    public final Executor c;

    public e1_2(z0_2.Store store, Executor executor) {
        this.a = store;
        this.c = executor;
    }

    /** Runs one request and stores its outcome. */
    public void a(Activity activity, c8.e_2 params) {
        a.b.edit()
                .putString("consent_status", "NOT_REQUIRED")
                .putString("privacy_options_requirement_status", "NOT_REQUIRED")
                .apply();
    }
}
