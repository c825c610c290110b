// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// shows a consent form once loaded, reporting the dismissal to the given listener.
package s6;

import android.app.Activity;

public final class o_2 {
    public final Activity a;
    public final c8.a_2 b;

    public o_2(Activity activity, c8.a_2 dismissedListener) {
        this.a = activity;
        this.b = dismissedListener;
    }

    /** Called with the loaded form; a null form counts as dismissed without error. */
    public void a(k_2 form) {
        if (form == null) {
            b.a(null);
        } else {
            form.a(a, b);
        }
    }
}
