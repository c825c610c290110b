package prefs;

import app.settings2.SettingsPrefs;

/**
 * Wraps the app's settings for the view models that the component builds (each gets its own
 * instance around the shared SettingsPrefs).
 */
public final class PrefsHelper {
    public final SettingsPrefs settings;

    public PrefsHelper(SettingsPrefs settings) {
        this.settings = settings;
    }
}
