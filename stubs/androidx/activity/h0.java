// Stands in for androidx.activity.SystemBarStyle (shrunk name h0) as SystemBarStyle.auto makes it:
// a light and a dark scrim, night mode undefined, and the test that tells dark from light.
package androidx.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;

import kotlin.jvm.functions.Function1;

public final class h0 {
    public final int a;
    public final int b;
    public final int c;
    public final Function1<Resources, Boolean> d;

    public h0(int lightScrim, int darkScrim, Function1<Resources, Boolean> detectDarkMode) {
        this.a = lightScrim;
        this.b = darkScrim;
        this.c = Configuration.UI_MODE_NIGHT_UNDEFINED;
        this.d = detectDarkMode;
    }

    public final int getScrim(boolean isDark) {
        return isDark ? b : a;
    }

    public final int getScrimWithEnforcedContrast(boolean isDark) {
        if (c == Configuration.UI_MODE_NIGHT_UNDEFINED) {
            return Color.TRANSPARENT;
        }
        return isDark ? b : a;
    }
}
