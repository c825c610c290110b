package alarms;

import android.content.Context;

import app.settings2.SettingsPrefs;
import app.widget3.ReminderSize;

/**
 * Display settings read from the "PREFS" settings: the 12/24 hour clock ("is24h", by default the
 * device's) and the list text size ("font_size", a ReminderSize name, MEDIUM by default), which
 * picks the row layouts.
 */
public final class AlarmUtils {

    private AlarmUtils() {
    }

    public static boolean is24HourFormat(Context context, SettingsPrefs prefs) {
        return prefs.prefs.getBoolean("is24h", android.text.format.DateFormat.is24HourFormat(context));
    }

    /** The row layouts for the chosen text size; an unknown stored name gives MEDIUM. */
    public static ReminderSize getLayouts(SettingsPrefs prefs) {
        String name = prefs.prefs.getString("font_size", ReminderSize.MEDIUM.name());
        for (ReminderSize size : ReminderSize.values()) {
            if (size.name().equals(name)) {
                return size;
            }
        }
        return ReminderSize.MEDIUM;
    }

    /** Same as {@link #getLayouts}. */
    public static ReminderSize currentTheme(SettingsPrefs prefs) {
        return getLayouts(prefs);
    }

    /** Same as {@link #getLayouts}. */
    public static ReminderSize getLayoutConfig(SettingsPrefs prefs) {
        return getLayouts(prefs);
    }

    /** The theme set for the widget; see {@link SettingsPrefs#getTheme}. */
    public static app.widget3.WidgetTheme getWidgetTheme(SettingsPrefs prefs, int appWidgetId) {
        return prefs.getTheme(appWidgetId);
    }

    /** The widget's time range in minutes; see {@link SettingsPrefs#getTimeRange}. */
    public static long getTimeRange(SettingsPrefs prefs, int appWidgetId) {
        return prefs.getTimeRange(appWidgetId);
    }

    /** The audio stream reminders ring on, as the audio stream setting stores it. */
    public static int getAudioStream(SettingsPrefs prefs) {
        return prefs.getStreamType();
    }
}
