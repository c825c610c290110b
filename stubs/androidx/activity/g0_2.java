// Stands in for the activity library's default dark-mode test of SystemBarStyle.auto (shrunk
// name g0_2): true when the resources' configuration is in night mode.
package androidx.activity;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class g0_2 implements Function1<Resources, Boolean> {
    public static final g0_2 A = new g0_2();

    private g0_2() {
    }

    @Override
    public Boolean invoke(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
