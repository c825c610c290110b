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

    /**
     * Stores the audio stream that reminders ring on and rebuilds the notification channels,
     * whose sound is set up for the stored stream.
     */
    public static void setAudioStream(SettingsPrefs prefs, Context context, int stream) {
        prefs.prefs.edit().putInt("prefs_audio_stream", stream).apply();
        app.datetime.NotificationUtils.Companion.createChannels(context, prefs);
    }

    /** The stored sound URI key of a slot: 0 main, 1 blue, 2 red, 3 purple, 4 orange, 5 green. */
    private static String soundKey(int slot) {
        switch (slot) {
            case 1:
                return "notification_sound_blue";
            case 2:
                return "notification_sound_red";
            case 3:
                return "notification_sound_purple";
            case 4:
                return "notification_sound_orange";
            case 5:
                return "notification_sound_green";
            default:
                return "notification_sound2";
        }
    }

    /** The stored sound name key of a slot, next to its URI key. */
    private static String soundNameKey(int slot) {
        return slot == 0 ? "notification_sound_name2" : soundKey(slot) + "_name";
    }

    /**
     * Stores the sound of a slot. Channel sounds cannot change once a channel exists, so the
     * notification channels are built again with the new sound.
     */
    public static void setSoundUri(SettingsPrefs prefs, Context context, int slot, String uri) {
        prefs.prefs.edit().putString(soundKey(slot), uri).commit();
        app.datetime.NotificationUtils.Companion.createChannels(context, prefs);
    }

    /** Stores the name shown for the sound of a slot. */
    public static void setSoundTitle(SettingsPrefs prefs, int slot, String title) {
        prefs.prefs.edit().putString(soundNameKey(slot), title).apply();
    }

    /**
     * The name shown for the sound of a slot: the main slot's default is "by default", a colour
     * slot's default is the main sound.
     */
    public static String getSoundSummary(SettingsPrefs prefs, int slot) {
        int defaultName = slot == 0 ? com.cytatro.R.string.by_default : com.cytatro.R.string.prefs_notification_sound_main;
        return prefs.prefs.getString(soundNameKey(slot), prefs.resources.getString(defaultName));
    }

    /** Forgets the settings of a deleted widget: its theme, alpha, today filter and position. */
    public static void removeWidget(SettingsPrefs prefs, int appWidgetId) {
        String prefix = "app_widget_" + appWidgetId;
        prefs.sharedPreferences.edit()
                .remove(prefix + "_theme")
                .remove(prefix + "_alpha")
                .remove(prefix + "_today_filter")
                .remove(prefix + "_position")
                .apply();
    }
}
