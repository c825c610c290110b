/*
 * Reads and writes the app's settings in the SharedPreferences file "PREFS". The constructor
 * stores an install date on first run. After that, each getter reads its key when called, usually
 * parsing a stored string into a number with a fixed default. Each setter writes through an editor
 * and apply. All three SharedPreferences fields hold the same object, and several methods just
 * forward to another getter under a second name.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import app.reminders.TimeWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import la.ListUtils;
import la.SetConstants;
import intrinsics.KotlinIntrinsics;

public final class SettingsPrefs {
    public final SharedPreferences prefs;
    /** The same SharedPreferences as {@link #prefs}. */
    public final SharedPreferences preferences;
    /** The same SharedPreferences as {@link #prefs}. */
    public final SharedPreferences sharedPreferences;
    public final Resources resources;

    public SettingsPrefs(Context context) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app only.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFS", 0);
        KotlinIntrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        this.preferences = sharedPreferences;
        this.sharedPreferences = sharedPreferences;
        Resources resources = context.getResources();
        KotlinIntrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        this.resources = resources;
        // Runs only while install_date2 is absent. The first construction stores a new TimeWrapper
        // as the install date and sets need_show_permanent_notification to false; later
        // constructions leave both alone.
        if (!this.prefs.contains("install_date2")) {
            TimeWrapper date = new TimeWrapper();
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean("need_show_permanent_notification", false);
            editor.putString("install_date2", date.toIsoString());
            // apply writes to disk asynchronously, but a read right after already sees the new
            // values in memory.
            editor.apply();
        }
    }

    /**
     * Forwards to isPremium, so both answer from the same stored flags.
     */
    public final boolean isAvailable() {
        return isPremium();
    }

    public final String getChannelsVersion() {
        // A null read falls back to "", so callers never receive null.
        String str = this.prefs.getString("channels_version", "");
        if (str == null) {
            str = "";
        }
        return str;
    }

    public final long getRepeatPeriod() {
        // Maps the stored choice code to milliseconds: 1 is 60000 (one minute), the default 2 is
        // 300000 (five minutes), and 8 is 10800000 (three hours). Any other code gives -1. Text
        // that is not an integer makes Integer.valueOf throw NumberFormatException before any
        // branch is checked.
        String stored = this.prefs.getString("repeat_period2", "2");
        String repeat = stored != null ? stored : "2";
        Integer period = Integer.valueOf(repeat);
        if ((period != null) && (period == 1)) {
            return 60000L;
        }

        if ((period != null) && (period == 2)) {
            return 300000L;
        }

        if ((period != null) && (period == 3)) {
            return 600000L;
        }

        if ((period != null) && (period == 4)) {
            return 900000L;
        }

        if ((period != null) && (period == 5)) {
            return 1800000L;
        }

        if ((period != null) && (period == 6)) {
            return 3600000L;
        }

        if ((period != null) && (period == 7)) {
            return 7200000L;
        }

        if ((period != null) && (period == 8)) {
            return 10800000L;
        }

        return -1L;

    }

    public final int getRepeatTimes() {
        String stored = this.prefs.getString("repeat_times2", "5");
        KotlinIntrinsics.checkNotNull(stored);
        Integer times = Integer.valueOf(stored);
        // A count below 1 falls back to 5, so a stored "0" or "-3" still gives five repeats.
        return times < 1 ? 5 : times;
    }

    /**
     * Like the other snooze getters, this parses the stored text with parseInt, so a non-numeric
     * value throws instead of falling back to the default.
     */
    public final int getSnoozeMinMinutes() {
        String stored = this.prefs.getString("snooze_min_minutes", "15");
        KotlinIntrinsics.checkNotNull(stored);
        return Integer.parseInt(stored);
    }

    public final int getMinMinutesRange() {
        String stored = this.prefs.getString("min_minutes_range", "1");
        KotlinIntrinsics.checkNotNull(stored);
        return Integer.parseInt(stored);
    }

    public final int getSnooze30Minutes() {
        String stored = this.prefs.getString("snooze_30_minutes", "30");
        KotlinIntrinsics.checkNotNull(stored);
        return Integer.parseInt(stored);
    }

    public final int getSnooze45Minutes() {
        String stored = this.prefs.getString("snooze_45_minutes", "45");
        KotlinIntrinsics.checkNotNull(stored);
        return Integer.parseInt(stored);
    }

    public final int getSnooze60Minutes() {
        String stored = this.prefs.getString("snooze_60_minutes", "60");
        KotlinIntrinsics.checkNotNull(stored);
        return Integer.parseInt(stored);
    }

    public final long getRemindBeforeInterval() {
        String stored = this.prefs.getString("remind_before_interval", "4320");
        KotlinIntrinsics.checkNotNull(stored);
        // Parsed as a long; bad text throws NumberFormatException.
        return Long.parseLong(stored);
    }

    public final long getUserId() {
        // Gives 0 when no user id was saved.
        return this.prefs.getLong("user_id", 0L);
    }

    public final String getAccountToken() {
        // Gives "" when no token was saved.
        return this.prefs.getString("account_token", "");
    }

    public final TimeWrapper getInstallDate() {
        String stored = this.prefs.getString("install_date2", null);
        // When install_date2 is missing, a new TimeWrapper is returned but not stored.
        return stored != null ? new TimeWrapper(stored) : new TimeWrapper();
    }

    public final TimeWrapper getLastSnoozeDate() {
        // The timestamp defaults to 0, so a date that was never saved always counts as stale. 15 *
        // 60 * 1000 is 900000 ms, so a snooze saved 900001 ms ago reads as null.
        long timestamp = this.prefs.getLong("last_snooze_timestamp", 0L);
        // The stored snooze date is only valid for 15 minutes.
        if (System.currentTimeMillis() - timestamp > 15 * 60 * 1000) {
            return null;
        }
        String stored = this.prefs.getString("last_snooze_date", "");
        // An empty stored date also reads as null. setLastSnoozeDate(null) stores null, which
        // SharedPreferences treats as removing the key, so the read falls back to "" and returns
        // null here.
        if (stored != null && stored.length() == 0) {
            return null;
        }
        KotlinIntrinsics.checkNotNull(stored);
        return new TimeWrapper(stored);
    }

    public final void setLastSnoozeDate(TimeWrapper date) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("last_snooze_date", date != null ? date.toIsoString() : null);
        // The timestamp is refreshed even when date is null, which starts a new 15-minute window
        // for getLastSnoozeDate.
        editor.putLong("last_snooze_timestamp", System.currentTimeMillis());
        editor.apply();
    }

    public final void setRemovedIds(List ids) {
        KotlinIntrinsics.checkNotNullParameter(ids, "ids");
        // SharedPreferences can store a set of strings but not of numbers, so each id is written
        // as its decimal text. The list is presized to ids.size() when ids is a Collection.
        List data = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));
        Iterator iterator = ids.iterator();

        while (iterator.hasNext()) {
            // Any Number subtype works, since only its longValue is kept; for example, Integer 7
            // becomes "7".
            long item = ((Number) iterator.next()).longValue();
            data.add(String.valueOf(item));
        }

        Set set = ListUtils.toSet(data);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putStringSet("removed_ids", set);
        editor.apply();
    }

    public final ArrayList getRemovedIds() {
        Set removedIds = SetConstants.EMPTY;
        // A missing key gives the empty set, so the result is an empty list. Each stored string
        // must parse as a long, or parseLong throws.
        Set<String> set = this.prefs.getStringSet("removed_ids", removedIds);
        if (set != null) {
            removedIds = set;
        }

        ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(removedIds, 10));
        Iterator iterator = removedIds.iterator();

        while (iterator.hasNext()) {
            String removedId = (String) iterator.next();
            KotlinIntrinsics.checkNotNull(removedId);
            ids.add(Long.parseLong(removedId));
        }

        return ids;
    }

    public final void setScheduledReminderIds(ArrayList ids) {
        StringBuilder idsString = new StringBuilder();
        int j = 0;
        int size = ids.size();

        while (j < size) {
            long id = ((Number) ids.get(j)).longValue();
            idsString.append(String.valueOf(id));
            // A comma goes after every id but the last, so [3, 7, 9] becomes "3,7,9" and an empty
            // list stores "".
            if (j < ids.size() - 1) {
                idsString.append(",");
            }

            ++j;
        }

        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("scheduled_reminder_ids", idsString.toString());
        editor.apply();
    }

    public final float getMorningTime() {
        String stored = this.prefs.getString("morning_time_hours", "10");
        KotlinIntrinsics.checkNotNull(stored);
        // parseFloat accepts fractions, so a stored "9.5" gives 9.5.
        return Float.parseFloat(stored);
    }

    public final float getLunchTime() {
        String stored = this.prefs.getString("lunch_time_hours", "14");
        KotlinIntrinsics.checkNotNull(stored);
        return Float.parseFloat(stored);
    }

    public final float getEveningTime() {
        String stored = this.prefs.getString("evening_time_hours", "18");
        KotlinIntrinsics.checkNotNull(stored);
        return Float.parseFloat(stored);
    }

    public final float getBirthdayTime() {
        String stored = this.prefs.getString("bday_time", "10");
        KotlinIntrinsics.checkNotNull(stored);
        return Float.parseFloat(stored);
    }

    public final int getFirstDayOfWeek() {
        String stored = this.prefs.getString("first_day_of_week", "1");
        KotlinIntrinsics.checkNotNull(stored);
        // Non-numeric text makes Integer.valueOf throw NumberFormatException.
        Number day = Integer.valueOf(stored);
        KotlinIntrinsics.checkNotNullExpressionValue(day, "valueOf(...)");
        return day.intValue();
    }

    public final void setHasProSubs(boolean has) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("has_pro_subs", has);
        // Losing the subscription also clears sub_token, since putString with null removes the
        // key.
        if (!has) {
            editor.putString("sub_token", null);
        }

        // Both writes go through one editor, so they are applied together.
        editor.apply();
    }

    public final long[] getNotificationVibrationPattern() {
        long[] pattern;
        String stored = this.prefs.getString("notification_vibration", "4");
        KotlinIntrinsics.checkNotNull(stored);
        Integer v = Integer.valueOf(stored);
        // Each array is an Android vibration pattern: a 200 ms delay, then alternating vibrate and
        // pause lengths. Codes 0 to 2 give three pulses of 750, 500 or 250 ms, codes 3 to 5 give
        // two pulses, and codes 6 to 8 give one. The default 4 gives two 500 ms pulses 250 ms
        // apart, and any other code gives null.
        if ((v != null) && (v == 0)) {
            pattern = new long[]{200L, 750L, 250L, 750L, 250L, 750L};
        } else if ((v != null) && (v == 1)) {
            pattern = new long[]{200L, 500L, 250L, 500L, 250L, 500L};
        } else if ((v != null) && (v == 2)) {
            pattern = new long[]{200L, 250L, 250L, 250L, 250L, 250L};
        } else if ((v != null) && (v == 3)) {
            pattern = new long[]{200L, 750L, 250L, 750L};
        } else if ((v != null) && (v == 4)) {
            pattern = new long[]{200L, 500L, 250L, 500L};
        } else if ((v != null) && (v == 5)) {
            pattern = new long[]{200L, 250L, 250L, 250L};
        } else if ((v != null) && (v == 6)) {
            pattern = new long[]{200L, 750L};
        } else if ((v != null) && (v == 7)) {
            pattern = new long[]{200L, 500L};
        } else if ((v != null) && (v == 8)) {
            pattern = new long[]{200L, 250L};
        } else {
            pattern = null;
        }

        return pattern;

    }

    /** The four snooze lengths in minutes, in the order the snooze choices show them. */
    public final int firstSnoozeOption() {
        return getSnoozeMinMinutes();
    }

    public final int secondSnoozeOption() {
        return getSnooze30Minutes();
    }

    public final int thirdSnoozeOption() {
        return getSnooze45Minutes();
    }

    public final int fourthSnoozeOption() {
        return getSnooze60Minutes();
    }

    /**
     * Whether the user has paid: ads blocked for life (where lifetime purchases count) or a
     * subscription. Only the billing flow stores these flags.
     */
    public final boolean isPremium() {
        // is_lifetime_supported defaults to true, so is_ads_blocked alone grants premium unless
        // that flag was stored as false. has_pro_subs grants premium on its own either way.
        return (this.prefs.getBoolean("is_ads_blocked", false) && this.prefs.getBoolean("is_lifetime_supported", true))
                || this.prefs.getBoolean("has_pro_subs", false);
    }

    /** The suffix of the notification channel ids; the same as {@link #getChannelsVersion}. */
    public final String getChannelSuffix() {
        return getChannelsVersion();
    }

    /** Same as {@link #getBirthdayTime}. */
    public final float getBdayTime() {
        return getBirthdayTime();
    }

    /** The snooze dialog's "morning" time, as fractional hours. */
    public final float getEmphasizedMorningTime() {
        return getMorningTime();
    }

    public final float getEmphasizedLunchTime() {
        return getLunchTime();
    }

    public final float getEmphasizedEveningTime() {
        return getEveningTime();
    }

    /** The minute step of the time pickers. */
    public final int getEmphasizedMinMinutesRange() {
        return getMinMinutesRange();
    }

    /** Whether reminders keep ringing until dismissed. */
    public final boolean getAggressiveReminder() {
        return this.prefs.getBoolean("aggressive_reminder", false);
    }

    /**
     * The sound of one notification colour: 0 main, 1 blue, 2 red, 3 purple, 4 orange, 5 green.
     * A colour without its own sound uses the main one; null means the default sound.
     */
    public final String getSoundUri(int color) {
        String main = this.prefs.getString("notification_sound2", null);
        String key;
        // Colour 0 and any value outside 1 to 5, such as 9, take the default branch and return the
        // main sound directly.
        switch (color) {
            case 1:
                key = "notification_sound_blue";
                break;
            case 2:
                key = "notification_sound_red";
                break;
            case 3:
                key = "notification_sound_purple";
                break;
            case 4:
                key = "notification_sound_orange";
                break;
            case 5:
                key = "notification_sound_green";
                break;
            default:
                return main;
        }
        return this.prefs.getString(key, main);
    }

    /**
     * The audio stream that reminders ring on, as the audio stream setting stores it: the
     * notification stream unless the alarm stream was chosen.
     */
    public final int getStreamType() {
        // getInt throws ClassCastException if the key holds a value that is not an int.
        return this.prefs.getInt("prefs_audio_stream", android.media.AudioManager.STREAM_NOTIFICATION);
    }

    /**
     * The longest a reminder's sound may play, in seconds, as "playback_limit" stores it; 0 (the
     * default) sets no limit.
     */
    public final int getPlaybackLimit() {
        return this.prefs.getInt("playback_limit", 0);
    }

    /** Whether a playback limit is set (see getPlaybackLimit). */
    public final boolean isPlaybackLimited() {
        return getPlaybackLimit() > 0;
    }

    /**
     * The permanent notification's theme as the settings screen stores it
     * ("permanent_notification_theme_v2", LIGHT by default); only "DARK" gives the dark one.
     */
    public final com.cytatro.utils.Prefs.AppTheme getPermanentNotificationTheme() {
        String name = this.prefs.getString("permanent_notification_theme_v2", "LIGHT");
        // Any stored name other than "DARK", including a lowercase "dark", gives LIGHT.
        return "DARK".equals(name) ? com.cytatro.utils.Prefs.AppTheme.DARK : com.cytatro.utils.Prefs.AppTheme.LIGHT;
    }

    /** The permanent notification's time filter ("permanent_notification_time_filter", 1 by default). */
    public final long getPermanentNotificationPeriod() {
        // Stored as an int and widened to long on return.
        return this.prefs.getInt("permanent_notification_time_filter", 1);
    }

    /** The theme set for the widget ("app_widget_<id>_theme"), DARK when none or an unknown one is set. */
    public final app.widget3.WidgetTheme getTheme(int appWidgetId) {
        String name = this.prefs.getString("app_widget_" + appWidgetId + "_theme", app.widget3.WidgetTheme.DARK.name());
        // Names are compared exactly against each WidgetTheme constant's name(), so a stored name
        // that differs only in case also falls back to DARK.
        for (app.widget3.WidgetTheme theme : app.widget3.WidgetTheme.values()) {
            if (theme.name().equals(name)) {
                return theme;
            }
        }
        return app.widget3.WidgetTheme.DARK;
    }

    /** The widget's background alpha ("app_widget_<id>_alpha"), 255 by default. */
    public final int getAlpha(int appWidgetId) {
        // Each widget has its own key; for widget 12 the key is "app_widget_12_alpha".
        return this.prefs.getInt("app_widget_" + appWidgetId + "_alpha", 255);
    }

    /** The widget's time range in minutes ("app_widget_<id>_time_filter"), 0 (no limit) by default. */
    public final long getTimeRange(int appWidgetId) {
        return this.prefs.getLong("app_widget_" + appWidgetId + "_time_filter", 0L);
    }

    /** Whether calendars show week numbers ("calendar_week_number"), off by default. */
    public final boolean showWeekNumbers() {
        return this.prefs.getBoolean("calendar_week_number", false);
    }
}
