// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// keeps the application context for the SDK's later work.
package cb;

import android.content.Context;

public final class h_2 {
    private static volatile Context appContext;

    private h_2() {
    }

    public static void c(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context a() {
        return appContext;
    }
}
