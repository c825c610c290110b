package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The snooze lengths of the "PREFS" settings, in minutes. They are stored as text, as
 * SettingsPrefs stores them; text that is not a number gives the default.
 */
public class PrefsManager {

    public final SharedPreferences preferences;

    public PrefsManager(Context context) {
        this.preferences = context.getSharedPreferences("PREFS", 0);
    }

    /** The shortest snooze ("15 minutes" by default). */
    public int snoozeTime15() {
        return minutes("snooze_min_minutes", 15);
    }

    public int snoozeTime30() {
        return minutes("snooze_30_minutes", 30);
    }

    public int snoozeTime45() {
        return minutes("snooze_45_minutes", 45);
    }

    public int snoozeTime60() {
        return minutes("snooze_60_minutes", 60);
    }

    private int minutes(String key, int defaultMinutes) {
        String stored = preferences.getString(key, null);
        if (stored == null) {
            return defaultMinutes;
        }
        try {
            return Integer.parseInt(stored.trim());
        } catch (NumberFormatException e) {
            return defaultMinutes;
        }
    }

    /** Whether the app's signature passed the last check: "v", as Prefs.SIGNED stores it. */
    public void setSignatureValid(boolean valid) {
        preferences.edit().putBoolean("v", valid).apply();
    }
}
