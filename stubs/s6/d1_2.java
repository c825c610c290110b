// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// one consent information request, run on the requester's executor; the outcome is posted to
// the main thread.
package s6;

import android.app.Activity;

public final class d1_2 implements Runnable {
    public final e1_2 a;
    public final Activity b;
    public final c8.e_2 c;
    public final c8.c_2 d;
    public final c8.b_2 e;

    public d1_2(e1_2 requester, Activity activity, c8.e_2 params, c8.c_2 success, c8.b_2 failure) {
        this.a = requester;
        this.b = activity;
        this.c = params;
        this.d = success;
        this.e = failure;
    }

    @Override
    public void run() {
        try {
            a.a(b, c);
            e0_2.a.post(d::a);
        } catch (RuntimeException ex) {
            c8.f_2 error = new c8.f_2(1, "Error making request: " + ex.getMessage());
            e0_2.a.post(() -> e.b(error));
        }
    }
}
