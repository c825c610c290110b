package app.media.loader;

import android.content.Context;

import app.settings2.SettingsPrefs;

/**
 * The app's settings ("PREFS") as read through {@link SettingsPrefs}, opened on the application
 * context so that holding it ties no shorter-lived context.
 */
public final class SettingsStore {
    public final Context context;
    public final SettingsPrefs prefs;

    public SettingsStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = new SettingsPrefs(this.context);
    }
}
