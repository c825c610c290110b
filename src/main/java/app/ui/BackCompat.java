/*
 * Static helpers wrapping the platform back-callback and package-flag APIs so callers can reach
 * them through one class.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCompat {
    public static final PackageManager.ApplicationInfoFlags appInfoFlags() {
        // 128 is PackageManager.GET_META_DATA
        return PackageManager.ApplicationInfoFlags.of(128L);
    }

    /**
     * Unchecked cast: an object that isn't an OnBackInvokedCallback throws ClassCastException
     * here.
     */
    public static final OnBackInvokedCallback asBackCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    public static final void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback backCallback) {
        // 1000000 is OnBackInvokedDispatcher.PRIORITY_OVERLAY
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, backCallback);
    }
}
