// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// the form component, holding the application context (a) that forms are built with.
package s6;

import android.content.Context;

public final class d_2 {
    public final Context a;

    public d_2(Context appContext) {
        this.a = appContext;
    }
}
