// Stand-in for appcompat's locale helper under a shrunk name (AppCompatDelegate's Api24Impl): a
// parses comma-separated language tags into a platform LocaleList.
package app.common;

import android.os.LocaleList;

public final class t_2 {
    private t_2() {
    }

    public static LocaleList a(String languageTags) {
        return LocaleList.forLanguageTags(languageTags);
    }
}
