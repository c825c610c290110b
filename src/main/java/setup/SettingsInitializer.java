package setup;

import android.content.Context;

import app.media.loader.SettingsStore;

/**
 * Run once by the alarm canceller on the settings it opened. Its one caller tells only that it
 * takes the context and those settings, both non-null; nothing more is done with them here.
 */
public final class SettingsInitializer {
    private SettingsInitializer() {
    }

    public static void initialize(Context context, SettingsStore settings) {
        if (context == null || settings == null) {
            throw new NullPointerException("context and settings are required");
        }
    }
}
