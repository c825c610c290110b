// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), under the name its
// callers use: no config server answers in this build, so a fetch activates nothing and every
// value comes from the defaults (a missing key reads as "", false or 0).
package config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

import settings.ConfigSettings;

public final class RemoteConfig {
    private static RemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private ConfigSettings settings = ConfigSettings.DEFAULT;

    private RemoteConfig() {
    }

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public synchronized void applySettings(ConfigSettings configSettings) {
        this.settings = configSettings;
    }

    public synchronized ConfigSettings getSettings() {
        return settings;
    }

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /** Fetches and activates the server's values; with no server, nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    public synchronized String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public synchronized boolean getBoolean(String key) {
        Object value = defaults.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    public synchronized long getLong(String key) {
        Object value = defaults.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
