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

    /**
     * Delay from the given time until the next morning time of the settings, read as fractional
     * hours, as DelegatingAdapter.computeDelayMillis does for lunch: a morning time in an earlier
     * hour, or in the same hour and not after now, counts as tomorrow.
     */
    public final long toMillis(app.reminders.TimeWrapper from) {
        float morningTime = settings.getMorningTime();
        int h = (int) morningTime;
        int m = Math.round((morningTime - h) * 60);
        int hourDiff = h - from.getHourOfDay();
        if (hourDiff < 0 || (hourDiff == 0 && m <= from.getMinuteOfHour())) { hourDiff += 24; }
        return hourDiff * 3600000L + (m - from.getMinuteOfHour()) * 60 * 1000L;
    }
}
