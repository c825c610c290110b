// Stands in for androidx.core's API 30 window helper under the name compat.Api30: on Android R
// and later the window lays its content out behind the system bars through
// Window.setDecorFitsSystemWindows(false), the form of the flags the older branch sets.
package compat;

import android.view.Window;

public final class Api30 {
    private Api30() {
    }

    public static void setLightSystemBars(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
