// Stand-in for appcompat's locale helper under a shrunk name (AppCompatDelegate's Api33Impl): b
// sets the application's locales on the platform LocaleManager (API 33 and up).
package app.common;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class u_2 {
    private u_2() {
    }

    public static void b(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
