// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// one consent information update. No consent server is reached in this build: the answer is that
// neither consent nor privacy options are required, which is stored and then reported to the
// success listener on the main thread.
package s6;

import android.app.Activity;

public final class d1_2 implements Runnable {
    private final e1_2 requester;
    private final Activity activity;
    private final c8.e_2 params;
    private final c8.c_2 onSuccess;
    private final c8.b_2 onFailure;

    public d1_2(e1_2 requester, Activity activity, c8.e_2 params, c8.c_2 onSuccess, c8.b_2 onFailure) {
        this.requester = requester;
        this.activity = activity;
        this.params = params;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        try {
            requester.a.b.edit()
                    .putString("consent_status", "NOT_REQUIRED")
                    .putString("privacy_options_requirement_status", c8.d_2.NOT_REQUIRED.name())
                    .commit();
        } catch (RuntimeException e) {
            final c8.f_2 error = new c8.f_2(1, "Consent information could not be stored: " + e);
            e0_2.a.post(new Runnable() {
                @Override
                public void run() {
                    onFailure.a(error);
                }
            });
            return;
        }
        e0_2.a.post(new Runnable() {
            @Override
            public void run() {
                onSuccess.a();
            }
        });
    }
}
