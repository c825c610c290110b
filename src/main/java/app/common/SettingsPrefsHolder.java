package app.common;

import app.settings2.SettingsPrefs;

/**
 * Holds the app's settings for the view models the application component builds.
 */
public final class SettingsPrefsHolder {
    public final SettingsPrefs prefs;

    public SettingsPrefsHolder(SettingsPrefs prefs) {
        this.prefs = prefs;
    }
}
