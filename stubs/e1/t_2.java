// Stand-in for androidx.preference's PreferenceManager under a shrunk name: a gives the name of the
// default shared preferences file of a context (the package name and "_preferences").
package e1;

import android.content.Context;

public final class t_2 {
    private t_2() {
    }

    public static String a(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
