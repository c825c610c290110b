// Stands in for androidx.core's API 35 window helper under a shrunk name: n lays the window's
// content out behind the system bars, handing on to the real WindowCompat.
package com.google.android.gms.internal.ads;

import android.view.Window;

import androidx.core.view.WindowCompat;

public final class a_2 {
    private a_2() {
    }

    public static void n(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }
}
