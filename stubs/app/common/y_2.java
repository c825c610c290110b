// Stand-in for appcompat's AppCompatDelegate statics under a shrunk name: y the locale storage
// executor, A the app locales asked for (below API 33), F the lock around A; d gives the
// application's platform LocaleManager (API 33 and up, null when there is no application yet), b
// applies A through the real AppCompatDelegate, which stores it and recreates the open activities.
package app.common;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

public final class y_2 {
    public static final w_2 y = new w_2();
    public static b0.g_2 A = b0.g_2.a("");
    public static final Object F = new Object();

    private y_2() {
    }

    public static Object d() {
        Context application = currentApplication();
        return application == null ? null : application.getSystemService(Context.LOCALE_SERVICE);
    }

    public static void b() {
        AppCompatDelegate.setApplicationLocales(A.compat());
    }

    /** The running application (android.app.ActivityThread keeps it; it has no public getter). */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
