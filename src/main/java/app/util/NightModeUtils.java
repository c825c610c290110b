package app.util;

import androidx.appcompat.app.AppCompatDelegate;

/** Applies a night mode to the whole app. */
public final class NightModeUtils {
    private NightModeUtils() {
    }

    /** mode is one of AppCompatDelegate's MODE_NIGHT_* values. */
    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
