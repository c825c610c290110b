// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// the form component: the application context forms are made in.
package s6;

import android.content.Context;

public final class d_2 {
    public final Context a;

    public d_2(Context context) {
        this.a = context;
    }
}
