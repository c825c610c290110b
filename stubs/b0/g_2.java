// Stand-in for androidx.core's LocaleListCompat under a shrunk name: a holds the platform list
// (an i_2); a(tags) parses comma-separated language tags like the real forLanguageTags, and
// compat gives the real LocaleListCompat.
package b0;

import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public final class g_2 {
    public final Object a;

    public g_2(i_2 impl) {
        this.a = impl;
    }

    public static g_2 a(String languageTags) {
        return new g_2(new i_2(LocaleList.forLanguageTags(languageTags)));
    }

    public LocaleListCompat compat() {
        return LocaleListCompat.wrap(((i_2) a).a);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof g_2 && a.equals(((g_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
