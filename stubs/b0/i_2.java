// Stand-in for androidx.core's platform locale list wrapper under a shrunk name: a is the
// platform LocaleList.
package b0;

import android.os.LocaleList;

public final class i_2 {
    public final LocaleList a;

    public i_2(LocaleList localeList) {
        this.a = localeList;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof i_2 && a.equals(((i_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
