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

    /**
     * Delay from the given time until the next evening time of the settings, read as fractional
     * hours, as DelegatingAdapter.computeDelayMillis does for lunch: an evening time in an earlier
     * hour, or in the same hour and not after now, counts as tomorrow.
     */
    public final long toMillis(app.reminders.TimeWrapper from) {
        float eveningTime = prefs.getEveningTime();
        int h = (int) eveningTime;
        int m = Math.round((eveningTime - h) * 60);
        int hourDiff = h - from.getHourOfDay();
        if (hourDiff < 0 || (hourDiff == 0 && m <= from.getMinuteOfHour())) { hourDiff += 24; }
        return hourDiff * 3600000L + (m - from.getMinuteOfHour()) * 60 * 1000L;
    }
}
