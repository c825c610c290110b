// Stand-in for Play review's connection to the Play Store review service (plain stand-in: the
// Play Store is not rebuilt, so there is no connection, a is null, and every review request
// fails with PLAY_STORE_NOT_FOUND). b is the app's package name, c the logger.
package z7;

import android.content.Context;

public final class a_2 {
    public static final e3.a_2 c = new e3.a_2("ReviewService");

    public final a8.j_2 a;
    public final String b;

    public a_2(Context context) {
        this.a = null;
        this.b = context.getPackageName();
    }
}
