/*
 * Static wrappers around platform calls that let activities show over the lock screen and turn the
 * screen on. It also has a factory for a class loader that searches its own dex path before the
 * given parent.
 */
package app.ui;

import android.app.Activity;

import com.cytatro.ux.ActivatedActivity;
import com.cytatro.ux.BZDetailsActivity;

import dalvik.system.DelegateLastClassLoader;

public abstract class ActivityWindowHelper {

    /**
     * Does nothing when called.
     */
    public static void noOp() {}

    public static void showOverLockScreen(Activity a) {
        a.setShowWhenLocked(true);
    }

    public static void turnScreenOnActivated(ActivatedActivity a) {
        a.setTurnScreenOn(true);
    }

    public static void turnScreenOnDetails(BZDetailsActivity a) {
        a.setTurnScreenOn(true);
    }

    public static void showOverLockScreenActivated(ActivatedActivity a) {
        a.setShowWhenLocked(true);
    }

    public static void showOverLockScreenDetails(BZDetailsActivity a) {
        a.setShowWhenLocked(true);
    }

    public static DelegateLastClassLoader createClassLoader(String dexPath,
                                                            ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

}
