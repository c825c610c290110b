// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// a loaded consent form. The stand-in reaches no consent server and builds no form (the form
// manager never holds one), so loading reports "no form" and showing dismisses at once.
package s6;

import android.app.Activity;

public final class k_2 {
    public k_2() {
    }

    /** Shows the form; with nothing to show it is dismissed at once without error. */
    public void a(Activity activity, c8.a_2 dismissedListener) {
        e0_2.a.post(() -> dismissedListener.a(null));
    }

    /** Loads the form for showing; the stand-in has no form to load. */
    public void b(o_2 loadedListener, Object failureListener) {
        e0_2.a.post(() -> loadedListener.a(null));
    }
}
