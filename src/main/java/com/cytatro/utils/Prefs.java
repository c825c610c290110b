/*
 * Keeps the app's settings in one private SharedPreferences file named by NAME. Key strings and
 * their defaults are constants, and PrefsWrapper is the typed read and write layer over them.
 * Every setter writes with apply(), and most getters fall back to the matching default when a key
 * is absent. Many numeric settings are stored as strings and parsed on every read. Building a
 * PrefsWrapper stores the install date the first time, and Settings builds one to reach the
 * install date, the ad-block flag and the ad counters. The enums turn stored names into resource
 * ids and give each ad counter its wrap-around period.
 */
package com.cytatro.utils;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;

import com.cytatro.R;
import com.cytatro.ux.base.BaseActivity;

public class Prefs {
    private static final String TAG = Prefs.class.getSimpleName();

    /**
     * Name of the private preferences file that both PrefsWrapper and Settings open. The keys this
     * class reads and writes live in it, so changing this string makes every setting start again
     * from its default.
     */
    public static final String NAME = "PREFS";

    public static final String NAME_WITH_BACKUP = "PREFS_WITH_BACKUP";

    /**
     * Read and written with getInt/putInt. SharedPreferences throws ClassCastException when a key
     * holds a different type from the one asked for, so each key must keep the type its accessor
     * uses.
     */
    public static final String PERMANENT_NOTIFICATION_TIME_FILTER = "permanent_notification_time_filter";
    public static final String PERMANENT_NOTIFICATION_THEME = "permanent_notification_theme";
    private static final int DEFAULT_PERMANENT_NOTIFICATION_TIME_FILTER = 0;
    /**
     * The theme is stored as the enum constant's name, and getPermanentNotificationTheme parses it
     * back with AppTheme.valueOf.
     */
    private static final String DEFAULT_PERMANENT_NOTIFICATION_THEME = AppTheme.DARK.name();

    /**
     * Each per-widget key is prefix plus widget id plus postfix. For example, widget 42's theme is
     * stored under app_widget_42_theme. deleteWidget removes all five postfixed keys for one id.
     */
    private static final String APPWIDGET_PREFIX = "app_widget_";
    private static final String APPWIDGET_THEME_POSTFIX = "_theme";
    private static final String APPWIDGET_ALPHA_POSTFIX = "_alpha";
    private static final String APPWIDGET_TODAY_FILTER_POSTFIX = "_today_filter";
    private static final String APPWIDGET_TIME_FILTER_POSTFIX = "_time_filter";
    /**
     * Used when a widget has no stored time filter. setAppWidgetTimeFilter takes this value in
     * minutes.
     */
    private static final long DEFAULT_APPWIDGET_TIME_FILTER = 0;
    private static final String APPWIDGET_POSITION_POSTFIX = "_position";

    /**
     * This setting and most numeric ones below are kept as strings and parsed on each read, so
     * their defaults are strings too. A stored value that isn't a number makes the parse throw
     * NumberFormatException.
     */
    public static final String MIN_MINUTES_RANGE = "min_minutes_range";
    public static final String DEFAULT_MIN_MINUTES_RANGE = "1";

    /**
     * Stored as a long rather than a string, so it is read with getLong and its default is a long
     * literal.
     */
    public static final String CUSTOM_ALARM_INTERVAL = "custom_alarm_interval";
    private static final long DEFAULT_CUSTOM_ALARM_INTERVAL = 180;

    public static final String REMIND_BEFORE_INTERVAL = "remind_before_interval";
    private static final String DEFAULT_REMIND_BEFORE_INTERVAL = "4320";

    /**
     * The three day-part hours are strings that hold floats. The default "10" reads back as 10.0f,
     * and a stored "10.5" reads back as 10.5f.
     */
    public static final String MORNING_TIME_HOURS = "morning_time_hours";
    public static final String LUNCH_TIME_HOURS = "lunch_time_hours";
    public static final String EVENING_TIME_HOURS = "evening_time_hours";
    private static final String DEFAULT_MORNING_TIME_HOURS = "10";
    private static final String DEFAULT_LUNCH_TIME_HOURS = "14";
    private static final String DEFAULT_EVENING_TIME_HOURS = "18";

    public static final String BDAY_TIME = "bday_time";
    private static final String DEFAULT_BDAY_TIME = "10";

    private static final String NEED_ADD_FOR_TOMORROW = "need_add_for_tomorrow";
    private static final boolean DEFAULT_NEED_ADD_FOR_TOMORROW = false;

    /**
     * Defaults to true, unlike most flags here, so the permanent notification is shown until this
     * key is stored as false.
     */
    public static final String NEED_SHOW_PERMANENT_NOTIFICATION = "need_show_permanent_notification";
    private static final boolean DEFAULT_NEED_SHOW_PERMANENT_NOTIFICATION = true;

    public static final String NEED_HIDE_PERMANENT_NOTIFICATION_ICON = "need_hide_permanent_notification_icon";
    private static final boolean DEFAULT_NEED_HIDE_PERMANENT_NOTIFICATION_ICON = true;

    private static final String NEED_RECALL_FEATURE = "need_recall_feature";
    private static final boolean DEFAULT_NEED_RECALL_FEATURE = true;

    private static final String NEED_SHOW_BZZZING_SCREEN = "need_show_bzzzing_screen";
    private static final boolean DEFAULT_NEED_SHOW_BZZZING_SCREEN = false;

    public static final String BDAY_COLOR = "bday_color";
    private static final String BDAY_COLOR_DEFAULT = "1";

    /**
     * Both settings are stored as string indexes. getRepeatPeriodTime turns the period index into
     * milliseconds, and the *Name methods use each index to pick an entry from a string array.
     */
    public static final String REPEAT_PERIOD = "repeat_period";
    public static final String REPEAT_TIMES = "repeat_times";

    public static final String REPEAT_PERIOD_DEFAULT = "0";
    public static final String REPEAT_TIMES_DEFAULT = "0";

    /**
     * The stored key string is snooze_min_minutes, not one built from 15. Renaming the constant
     * keeps existing data, but changing the string would lose it.
     */
    public static final String SNOOZE_15_MINUTES = "snooze_min_minutes";
    public static final String SNOOZE_30_MINUTES = "snooze_30_minutes";
    public static final String SNOOZE_45_MINUTES = "snooze_45_minutes";
    public static final String SNOOZE_60_MINUTES = "snooze_60_minutes";
    public static final String SNOOZE_120_MINUTES = "snooze_120_minutes";
    public static final String SNOOZE_180_MINUTES = "snooze_180_minutes";
    public static final String SNOOZE_240_MINUTES = "snooze_240_minutes";

    private static final String DEFAULT_SNOOZE_15_MINUTES = "15";
    private static final String DEFAULT_SNOOZE_30_MINUTES = "30";
    private static final String DEFAULT_SNOOZE_45_MINUTES = "45";
    private static final String DEFAULT_SNOOZE_60_MINUTES = "60";
    private static final String DEFAULT_SNOOZE_120_MINUTES = "120";
    private static final String DEFAULT_SNOOZE_180_MINUTES = "180";
    private static final String DEFAULT_SNOOZE_240_MINUTES = "240";

    /**
     * Index read by setActivityOrientation and getOrientationName. Index 0 leaves the activity's
     * orientation as it is.
     */
    private static final String DEFAULT_ORIENTATION = "0";

    public static final String LANG = "lang";

    /**
     * A stored language equal to this value makes applyLocale leave the device locale in place.
     */
    public static final String DEFAULT_LANG = "system";

    public static final String FONT_SIZE = "font_size";
    public static final String DEFAULT_FONT_SIZE = FontSize.MEDIUM.name();

    private static final String IMAGE_CACHE_DATE = "image_cache_date";
    /**
     * Seven days in milliseconds. 7 * 24 * 3600 * 1000 = 604,800,000 is computed in int
     * arithmetic, which it fits, and is then widened to long.
     */
    private static final long IMAGE_CACHE_PERIOD = 7 * 24 * 3600 * 1000;

    /**
     * Holds the formatted install date that the PrefsWrapper constructor writes.
     */
    private static final String INSTALL_DATE = "install_date2";

    public static final String APP_THEME = "app_theme";
    /**
     * Stored as the enum constant's name and read back by getAppTheme through AppTheme.valueOf.
     */
    public static final String DEFAULT_APP_THEME = AppTheme.LIGHT.name();

    /**
     * Both confirmation switches default to false when they have not been stored.
     */
    private static final String CONFIRM_REMOVAL = "confirm_removal";
    private static final boolean CONFIRM_REMOVAL_DEFAULT = false;

    private static final String CONFIRM_COMPLETE = "confirm_complete";
    private static final boolean CONFIRM_COMPLETE_DEFAULT = false;

    private static final String IS_ADS_BLOCKED = "is_ads_blocked";
    private static final boolean DEFAULT_IS_ADS_BLOCKED = false;

    /**
     * Each counter is stored per AdsCounter constant, for example ads_counter_BLOCK, and wraps at
     * the period given to that constant.
     */
    private static final String ADS_COUNTER_PREFIX = "ads_counter_";
    /**
     * Periods used for AdsCounter. Under incrementAdsCounter, BLOCK counts 0 to 6 and then returns
     * to 0, while FULL_SCREEN alternates between 0 and 1.
     */
    private static final int BLOCK_ADS_COUNTER_PERIOD = 7;
    private static final int FULL_SCREEN_ADS_COUNTER_PERIOD = 2;

    public static final String LOCAL_VERSION = "local_version2";
    public static final String LOCAL_DEFAULT_RINGTONE_VERSION = "local_default_ringtone_version2";

    public static final String CALENDAR_WEEK_NUMBER = "calendar_week_number";
    private static final boolean DEFAULT_CALENDAR_WEEK_NUMBER = false;

    public static final String FIRST_DAY_OF_WEEK = "first_day_of_week";

    public static final String FIRST_DAY_OF_WEEK_SET = "first_day_of_week_set";

    private static final String DEFAULT_FIRST_DAY_OF_WEEK = "1";

    public static final String GCM_REG_ID = "gcm_reg_id";

    public static final String DEVICE_UID = "device_uid";

    public static final String EMAIL_REGISTERED = "email_registered";

    public static final String ORDER_PHONE_NUMBER = "order_phone_number";

    private static final String FIRST_BZZZ_SET = "first_bzzz_set";

    private static final String RATED = "rated";

    private static final String PLUSED = "plused";

    public static final String NOTIFICATION_SOUND = "notification_sound2";
    public static final String NOTIFICATION_SOUND_NAME = "notification_sound_name2";

    public static final String NOTIFICATION_SOUND_BLUE = "notification_sound_blue";
    public static final String NOTIFICATION_SOUND_BLUE_NAME = "notification_sound_blue_name";

    public static final String NOTIFICATION_SOUND_RED = "notification_sound_red";
    public static final String NOTIFICATION_SOUND_RED_NAME = "notification_sound_red_name";

    public static final String NOTIFICATION_SOUND_PURPLE = "notification_sound_purple";
    public static final String NOTIFICATION_SOUND_PURPLE_NAME = "notification_sound_purple_name";

    public static final String NOTIFICATION_SOUND_ORANGE = "notification_sound_orange";
    public static final String NOTIFICATION_SOUND_ORANGE_NAME = "notification_sound_orange_name";

    public static final String LAST_ACCOUNT_EMAIL = "last_account_email";

    public static final String ACCOUNT_EMAIL = "account_email";

    private static final String VOLUME = "com.cytatro.volume";

    /**
     * Sentinel returned by getLedColor when the stored LED choice matches none of its cases, which
     * includes choice 0.
     */
    public static final int NOTIFICATION_LED_NONE = -7;

    public static final String NOTIFICATION_LED = "notification_led";
    /**
     * The default choice 2 maps to Color.RED in getLedColor and to R.string.red in
     * getLedColorName.
     */
    public static final String NOTIFICATION_LED_DEFAULT = "2";

    public static final String VIBRATION_PATTERN = "notification_vibration";
    /**
     * The default choice 4 gives the pattern {200, 500, 250, 500} in getVibrationPattern.
     */
    private static final String VIBRATION_PATTERN_DAFAULT = "4";

    /**
     * Stored as an int. When nothing is stored, getRingerMode returns
     * AudioManager.RINGER_MODE_NORMAL.
     */
    private static final String RINGER_MODE = "com.cytatro.ringer_mode";

    /**
     * The three switches below are read with getBoolean. Swipes default to true, while aggressive
     * reminders and forced full volume default to false.
     */
    public static final String SWIPE_TO_COMPLETE_OR_SNOOZE = "swipe_to_complete_or_snooze";
    public static final boolean SWIPE_TO_COMPLETE_OR_SNOOZE_DEFAULT = true;

    public static final String AGRESSIVE_REMINDER = "aggressive_reminder";
    public static final boolean AGRESSIVE_REMINDER_DEFAULT = false;

    public static final String FORCE_FULL_VOLUME = "force_full_volume";
    public static final boolean FORCE_FULL_VOLUME_DEFAULT = false;

    public static final String MAILTO = "mailto:support@mail.example";

    /**
     * Short keys for the signed flag, a boolean, and its timestamp, a long that reads as 0 when
     * unset.
     */
    public static final String SIGNED = "v";
    public static final String SIGN_TIMESTAMP = "vt";

    public static final boolean DEFAULT_SIGNED = false;

    public static final String ORIENTATION = "orientation";

    private static final String MAIN_TAB = "main_tab";

    /**
     * Typed accessors over the NAME file. The wrapper keeps the Context so it can resolve string
     * resources for the display-name methods. Each setter writes with apply(), which updates the
     * in-memory map at once and saves to disk in the background, so a read right after a write
     * sees the new value.
     */
    public static class PrefsWrapper {
        private Context context;

        private SharedPreferences prefs;

        /**
         * Building a wrapper has a side effect: the first wrapper ever built stores the install
         * date, and later ones find the key already there and leave it alone. getInstallDate and
         * Settings.getFirstLaunch read that key, so building any wrapper first makes sure it
         * exists.
         */
        public PrefsWrapper(Context context) {
            this.context = context;
            prefs = this.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);

            // The contains() check keeps the stamp to a single write. setInstallDate is the only
            // other writer of this key in this class.
            if (!prefs.contains(INSTALL_DATE)) {
                DateUtils.TimeWrapper installDate = new DateUtils.TimeWrapper();
                prefs.edit()
                        .putString(INSTALL_DATE, installDate.format())
                        .apply();
            }
        }

        /**
         * Generic string access for keys that have no typed method. Returns null when the key is
         * absent.
         */
        public String getString(String key) {
            return prefs.getString(key, null);
        }

        /**
         * Passing null as the value removes the key, as SharedPreferences.Editor.putString does,
         * so a later getString returns null.
         */
        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        /**
         * Parses the stored date string. When nothing is stored, it returns a newly built
         * TimeWrapper and does not save it.
         */
        public DateUtils.TimeWrapper getInstallDate() {
            String installDateStringRepresentation = prefs.getString(INSTALL_DATE, null);
            if (installDateStringRepresentation != null) {
                return new DateUtils.TimeWrapper(installDateStringRepresentation);
            } else {
                return new DateUtils.TimeWrapper();
            }
        }

        public void setInstallDate(DateUtils.TimeWrapper installDate) {
            prefs.edit()
                    .putString(INSTALL_DATE, installDate.format())
                    .apply();
        }

        /**
         * The first-set, rated and plused flags are plain booleans. Each reads false until its
         * setter stores true.
         */
        public void setFirstBzzzSet(boolean firstBzzzSet) {
            prefs.edit().putBoolean(FIRST_BZZZ_SET, firstBzzzSet).apply();
        }

        public boolean getFirstBzzzSet() {
            return prefs.getBoolean(FIRST_BZZZ_SET, false);
        }

        public void setRated(boolean rated) {
            prefs.edit().putBoolean(RATED, rated).apply();
        }

        public boolean getRated() {
            return prefs.getBoolean(RATED, false);
        }

        public void setPlused(boolean plused) {
            prefs.edit().putBoolean(PLUSED, plused).apply();
        }

        public boolean getPlused() {
            return prefs.getBoolean(PLUSED, false);
        }

        /**
         * Int index of the main tab. Returns 0 when it has never been stored.
         */
        public int getMainTab() {
            int result = prefs.getInt(MAIN_TAB, 0);
            return result;
        }

        public void setMainTab(int option) {
            prefs.edit().putInt(MAIN_TAB, option).apply();
        }

        /**
         * Parses the stored string on each call. With nothing stored, it returns 1.
         */
        public int getMinMinutesRange() {
            return Integer.parseInt(prefs.getString(MIN_MINUTES_RANGE, DEFAULT_MIN_MINUTES_RANGE));
        }

        public long getCustomAlarmInterval() {
            return prefs.getLong(CUSTOM_ALARM_INTERVAL, DEFAULT_CUSTOM_ALARM_INTERVAL);
        }

        /**
         * Parsed as a long from its string form. With nothing stored, it returns 4320.
         */
        public long getRemindBeforeInterval() {
            return Long.parseLong(prefs.getString(REMIND_BEFORE_INTERVAL, DEFAULT_REMIND_BEFORE_INTERVAL));
        }

        public float getMorningTimeHours() {
            return Float.parseFloat(prefs.getString(MORNING_TIME_HOURS, DEFAULT_MORNING_TIME_HOURS));
        }

        /**
         * Concatenating with "" stores Float.toString of the value. For example, 14.0f becomes
         * "14.0", which the getter parses back exactly.
         */
        public void setMorningTimeHours(float morningTimeHours) {
            prefs.edit().putString(MORNING_TIME_HOURS, "" + morningTimeHours + "").apply();
        }

        public float getLunchTimeHours() {
            return Float.parseFloat(prefs.getString(LUNCH_TIME_HOURS, DEFAULT_LUNCH_TIME_HOURS));
        }

        public void setLunchTimeHours(float lunchTimeHours) {
            prefs.edit().putString(LUNCH_TIME_HOURS, "" + lunchTimeHours + "").apply();
        }

        public float getEveningTimeHours() {
            return Float.parseFloat(prefs.getString(EVENING_TIME_HOURS, DEFAULT_EVENING_TIME_HOURS));
        }

        public void setEveningTimeHours(float eveningTimeHours) {
            prefs.edit().putString(EVENING_TIME_HOURS, "" + eveningTimeHours + "").apply();
        }

        public float getBdayTimeHours() {
            return Float.parseFloat(prefs.getString(BDAY_TIME, DEFAULT_BDAY_TIME));
        }

        public void setBdayTimeHours(float bdayTimeHours) {
            prefs.edit().putString(BDAY_TIME, "" + bdayTimeHours + "").apply();
        }

        /**
         * Applies Integer.valueOf to the stored string, so the default "1" gives 1. Throws
         * NumberFormatException if the stored text is not an integer.
         */
        public int getFirstDayOfWeek() {
            return Integer.valueOf(prefs.getString(FIRST_DAY_OF_WEEK, DEFAULT_FIRST_DAY_OF_WEEK));
        }

        /**
         * Takes the value already as a string, unlike the float setters. The caller must pass
         * digits that getFirstDayOfWeek can parse.
         */
        public void setFirstDayOfWeek(String firstDayOfWeek) {
            prefs.edit().putString(FIRST_DAY_OF_WEEK, firstDayOfWeek).apply();
        }

        /**
         * A separate flag recording whether a first day of week has been chosen. setFirstDayOfWeek
         * does not change it, so callers set the two independently.
         */
        public boolean isFirstDayOfWeekSet() {
            return prefs.getBoolean(FIRST_DAY_OF_WEEK_SET, false);
        }

        public void setFirstDayOfWeekSet(boolean isSet) {
            prefs.edit().putBoolean(FIRST_DAY_OF_WEEK_SET, isSet).apply();
        }

        public boolean isNeedAddForTomorrow() {
            return prefs.getBoolean(NEED_ADD_FOR_TOMORROW, DEFAULT_NEED_ADD_FOR_TOMORROW);
        }

        public boolean isNeedShowPermanentNotification() {
            return prefs.getBoolean(NEED_SHOW_PERMANENT_NOTIFICATION, DEFAULT_NEED_SHOW_PERMANENT_NOTIFICATION);
        }

        /**
         * Also defaults to true when the key is unset.
         */
        public boolean isNeedHidePermanentNotificationIcon() {
            return prefs.getBoolean(NEED_HIDE_PERMANENT_NOTIFICATION_ICON, DEFAULT_NEED_HIDE_PERMANENT_NOTIFICATION_ICON);
        }

        public int getPermanentNotificationTimeFilter() {
            return prefs.getInt(PERMANENT_NOTIFICATION_TIME_FILTER, DEFAULT_PERMANENT_NOTIFICATION_TIME_FILTER);
        }

        /**
         * Returns DARK when nothing is stored. AppTheme.valueOf throws IllegalArgumentException if
         * the stored name is neither DARK nor LIGHT.
         */
        public AppTheme getPermanentNotificationTheme() {
            return AppTheme.valueOf(prefs.getString(PERMANENT_NOTIFICATION_THEME, DEFAULT_PERMANENT_NOTIFICATION_THEME));
        }

        public void setPermanentNotificationTimeFilter(int timeFilter) {
            prefs.edit().putInt(PERMANENT_NOTIFICATION_TIME_FILTER, timeFilter).apply();
        }

        public boolean isNeedRecallFeature() {
            return prefs.getBoolean(NEED_RECALL_FEATURE, DEFAULT_NEED_RECALL_FEATURE);
        }

        public boolean isNeedShowBzzzingScreen() {
            boolean result = prefs.getBoolean(NEED_SHOW_BZZZING_SCREEN, DEFAULT_NEED_SHOW_BZZZING_SCREEN);
            return result;
        }

        /**
         * Shorthand for color index 0, the main sound.
         */
        public String getNotificationSound() {
            return getNotificationSound(0);
        }

        /**
         * Index 0 is the main sound and reads as null when unset. Indexes 1 to 4 (blue, red,
         * purple, orange) fall back to the main sound when their own key is unset. Java evaluates
         * the fallback argument first, so for 1 to 4 getNotificationSound() runs on every call,
         * even when the color's key exists. Any other index throws UnsupportedOperationException.
         */
        public String getNotificationSound(int color) {
            String sound;
            switch (color) {
                case 0:
                    sound = prefs.getString(NOTIFICATION_SOUND, null);
                    break;
                case 1:
                    sound = prefs.getString(NOTIFICATION_SOUND_BLUE, getNotificationSound());
                    break;
                case 2:
                    sound = prefs.getString(NOTIFICATION_SOUND_RED, getNotificationSound());
                    break;
                case 3:
                    sound = prefs.getString(NOTIFICATION_SOUND_PURPLE, getNotificationSound());
                    break;
                case 4:
                    sound = prefs.getString(NOTIFICATION_SOUND_ORANGE, getNotificationSound());
                    break;
                default:
                    throw new UnsupportedOperationException("no such color " + color);
            }

            return sound;
        }

        public void setNotificationSound(String sound) {
            setNotificationSound(0, sound);
        }

        /**
         * Uses the same index-to-key mapping as getNotificationSound. A null sound removes the
         * color's key, so that color falls back to the main sound again.
         */
        public void setNotificationSound(int color, String sound) {
            switch (color) {
                case 0:
                    prefs.edit().putString(NOTIFICATION_SOUND, sound).apply();
                    break;
                case 1:
                    prefs.edit().putString(NOTIFICATION_SOUND_BLUE, sound).apply();
                    break;
                case 2:
                    prefs.edit().putString(NOTIFICATION_SOUND_RED, sound).apply();
                    break;
                case 3:
                    prefs.edit().putString(NOTIFICATION_SOUND_PURPLE, sound).apply();
                    break;
                case 4:
                    prefs.edit().putString(NOTIFICATION_SOUND_ORANGE, sound).apply();
                    break;
                default:
                    throw new UnsupportedOperationException("no such color " + color);
            }
        }

        public String getNotificationSoundName() {
            return getNotificationSoundName(0);
        }

        /**
         * Display names use the same indexes. The main sound's default is the by_default string,
         * and each color's default is prefs_notification_sound_main. Both are resolved through the
         * wrapper's Context on every call.
         */
        public String getNotificationSoundName(int color) {
            String sound;
            switch (color) {
                case 0:
                    sound = prefs.getString(NOTIFICATION_SOUND_NAME, context.getResources().getString(R.string.by_default));
                    break;
                case 1:
                    sound = prefs.getString(NOTIFICATION_SOUND_BLUE_NAME, context.getResources().getString(R.string.prefs_notification_sound_main));
                    break;
                case 2:
                    sound = prefs.getString(NOTIFICATION_SOUND_RED_NAME, context.getResources().getString(R.string.prefs_notification_sound_main));
                    break;
                case 3:
                    sound = prefs.getString(NOTIFICATION_SOUND_PURPLE_NAME, context.getResources().getString(R.string.prefs_notification_sound_main));
                    break;
                case 4:
                    sound = prefs.getString(NOTIFICATION_SOUND_ORANGE_NAME, context.getResources().getString(R.string.prefs_notification_sound_main));
                    break;
                default:
                    throw new UnsupportedOperationException("no such color " + color);
            }

            return sound;
        }

        public void setNotificationSoundName(String sound) {
            setNotificationSoundName(0, sound);
        }

        /**
         * The name and the sound are separate keys, and neither setter touches the other's. Call
         * this together with setNotificationSound for the same color so the shown name matches the
         * stored sound.
         */
        public void setNotificationSoundName(int color, String name) {
            switch (color) {
                case 0:
                    prefs.edit().putString(NOTIFICATION_SOUND_NAME, name).apply();
                    break;
                case 1:
                    prefs.edit().putString(NOTIFICATION_SOUND_BLUE_NAME, name).apply();
                    break;
                case 2:
                    prefs.edit().putString(NOTIFICATION_SOUND_RED_NAME, name).apply();
                    break;
                case 3:
                    prefs.edit().putString(NOTIFICATION_SOUND_PURPLE_NAME, name).apply();
                    break;
                case 4:
                    prefs.edit().putString(NOTIFICATION_SOUND_ORANGE_NAME, name).apply();
                    break;
                default:
                    throw new UnsupportedOperationException("no such color " + color);
            }
        }

        /**
         * Returns MEDIUM when unset. A stored name other than SMALL, MEDIUM or LARGE makes
         * FontSize.valueOf throw IllegalArgumentException.
         */
        public FontSize getFontSize() {
            String fontSizeStr = prefs.getString(FONT_SIZE, DEFAULT_FONT_SIZE);
            return FontSize.valueOf(fontSizeStr);
        }

        public boolean isSwipesAvailable() {
            return prefs.getBoolean(SWIPE_TO_COMPLETE_OR_SNOOZE, SWIPE_TO_COMPLETE_OR_SNOOZE_DEFAULT);
        }

        /**
         * Maps stored indexes 0 to 8 to millisecond patterns in the Android form: a 200 ms pause,
         * then alternating vibrate and pause durations. Indexes 0 to 2 give three pulses of 750,
         * 500 or 250 ms; 3 to 5 give two pulses; 6 to 8 give one. Any other index returns null, so
         * callers must handle a null pattern.
         */
        public long[] getVibrationPattern() {
            int vibration = Integer.valueOf(prefs.getString(VIBRATION_PATTERN, VIBRATION_PATTERN_DAFAULT));
            long[] pattern;
            switch (vibration) {
                case 0:
                    pattern = new long[] {200, 750, 250, 750, 250, 750};
                    break;
                case 1:
                    pattern = new long[] {200, 500, 250, 500, 250, 500};
                    break;
                case 2:
                    pattern = new long[] {200, 250, 250, 250, 250, 250};
                    break;
                case 3:
                    pattern = new long[] {200, 750, 250, 750};
                    break;
                case 4:
                    pattern = new long[] {200, 500, 250, 500};
                    break;
                case 5:
                    pattern = new long[] {200, 250, 250, 250};
                    break;
                case 6:
                    pattern = new long[] {200, 750};
                    break;
                case 7:
                    pattern = new long[] {200, 500};
                    break;
                case 8:
                    pattern = new long[] {200, 250};
                    break;
                default:
                    pattern = null;
                    break;
            }
            return pattern;
        }

        /**
         * Uses the stored index directly into prefs_vibration_entries. The array needs an entry
         * for every stored index, or the lookup throws ArrayIndexOutOfBoundsException.
         */
        public String getVibrationPatternName() {
            int vibration = Integer.valueOf(prefs.getString(VIBRATION_PATTERN, VIBRATION_PATTERN_DAFAULT));
            return context.getResources().getStringArray(R.array.prefs_vibration_entries)[vibration];
        }

        /**
         * Choices 1 to 3 map to blue, red and green, and 4 maps to the Notification.DEFAULT_LIGHTS
         * constant. Anything else, such as 0, returns NOTIFICATION_LED_NONE. With nothing stored,
         * the default "2" returns Color.RED.
         */
        public int getLedColor() {
            int ledColor = NOTIFICATION_LED_NONE;
            int led = Integer.valueOf(prefs.getString(NOTIFICATION_LED, NOTIFICATION_LED_DEFAULT));
            switch (led) {
                case 1:
                    ledColor = Color.BLUE;
                    break;
                case 2:
                    ledColor = Color.RED;
                    break;
                case 3:
                    ledColor = Color.GREEN;
                    break;
                case 4:
                    ledColor = Notification.DEFAULT_LIGHTS;
                    break;
            }
            return ledColor;
        }

        /**
         * Follows the same cases as getLedColor but returns a string resource id. Unmatched
         * choices return R.string.off.
         */
        public int getLedColorName(Context context) {
            int nameRes = R.string.off;
            int led = Integer.valueOf(prefs.getString(NOTIFICATION_LED, NOTIFICATION_LED_DEFAULT));
            switch (led) {
                case 1:
                    nameRes = R.string.blue;
                    break;
                case 2:
                    nameRes = R.string.red;
                    break;
                case 3:
                    nameRes = R.string.green;
                    break;
                case 4:
                    nameRes = R.string.by_default;
                    break;
            }
            return nameRes;
        }

        public boolean isAggressiveReminder() {
            boolean result = prefs.getBoolean(AGRESSIVE_REMINDER, AGRESSIVE_REMINDER_DEFAULT);
            return result;
        }

        public boolean isForceFullVolume() {
            boolean result = prefs.getBoolean(FORCE_FULL_VOLUME, FORCE_FULL_VOLUME_DEFAULT);
            return result;
        }

        /**
         * Returns the raw string index. getRepeatPeriodName and getRepeatPeriodTime both parse it.
         */
        public String getRepeatPeriod() {
            String result = prefs.getString(REPEAT_PERIOD, REPEAT_PERIOD_DEFAULT);
            return result;
        }

        /**
         * The index selects an entry of prefs_repeat_period_entries. The default "0" picks the
         * first entry.
         */
        public String getRepeatPeriodName() {
            return context.getResources().getStringArray(R.array.prefs_repeat_period_entries)[Integer.valueOf(getRepeatPeriod())];
        }

        /**
         * Turns the period index into milliseconds, with minute = 60,000, minutes = 300,000, hour
         * = 3,600,000 and hours = 7,200,000. Index 3 gives 2 * 300,000 = 600,000, index 4 gives
         * 900,000, index 5 gives 1,800,000 and index 8 gives 10,800,000. Index 0 (the default) and
         * any index above 8 return -1.
         */
        public long getRepeatPeriodTime() {
            long time;
            final long minute = 60 * 1000;
            final long minutes = 5 * minute;
            final long hour = 60 * minute;
            final long hours = 2 * hour;
            switch (Integer.valueOf(getRepeatPeriod())) {
                case 1:
                    time = minute;
                    break;
                case 2:
                    time = minutes;
                    break;
                case 3:
                    time = 2 * minutes;
                    break;
                case 4:
                    time = 3 * minutes;
                    break;
                case 5:
                    time = 30 * minute;
                    break;
                case 6:
                    time = hour;
                    break;
                case 7:
                    time = hours;
                    break;
                case 8:
                    time = 3 * hour;
                    break;
                default:
                    time = -1;
                    break;
            }
            return time;
        }

        /**
         * Parses the stored string index. Returns 0 when unset.
         */
        public int getRepeatTimes() {
            return Integer.valueOf(prefs.getString(REPEAT_TIMES, REPEAT_TIMES_DEFAULT));
        }

        /**
         * The same index selects the display entry. A value at or beyond the array length makes
         * the lookup throw.
         */
        public String getRepeatTimesName() {
            return context.getResources().getStringArray(R.array.prefs_repeat_times_entries)[getRepeatTimes()];
        }

        public void setAppWidgetTheme(int appWidgetId, AppWidgetTheme appWidgetTheme) {
            prefs.edit().putString(APPWIDGET_PREFIX + appWidgetId + APPWIDGET_THEME_POSTFIX, appWidgetTheme.name()).apply();
        }

        /**
         * For a widget id with no stored theme, falls back to DEFAULT_APPWIDGET_THEME, which is
         * DARK. An unknown stored name makes valueOf throw IllegalArgumentException.
         */
        public AppWidgetTheme getAppWidgetTheme(int appWidgetId) {
            String title = prefs.getString(APPWIDGET_PREFIX + appWidgetId + APPWIDGET_THEME_POSTFIX, DEFAULT_APPWIDGET_THEME.name());
            return AppWidgetTheme.valueOf(title);
        }

        public void setAppWidgetAlpha(int appWidgetId, int appWidgetAlpha) {
            prefs.edit().putInt(APPWIDGET_PREFIX + appWidgetId + APPWIDGET_ALPHA_POSTFIX, appWidgetAlpha).apply();
        }

        /**
         * Returns DEFAULT_APPWIDGET_ALPHA, 255, for a widget with no stored alpha.
         */
        public int getAppWidgetAlpha(int appWidgetId) {
            return prefs.getInt(APPWIDGET_PREFIX + appWidgetId + APPWIDGET_ALPHA_POSTFIX, DEFAULT_APPWIDGET_ALPHA);
        }

        public void setAppWidgetTimeFilter(int appWidgetId, long timeInMinutes) {
            prefs.edit().putLong(APPWIDGET_PREFIX + appWidgetId + APPWIDGET_TIME_FILTER_POSTFIX, timeInMinutes).apply();
        }

        /**
         * Stored with putLong and read with getLong. Returns 0 when the widget has no filter.
         */
        public long getAppWidgetTimeFilter(int appWidgetId) {
            return prefs.getLong(APPWIDGET_PREFIX + appWidgetId + APPWIDGET_TIME_FILTER_POSTFIX, DEFAULT_APPWIDGET_TIME_FILTER);
        }

        public void setAppWidgetPosition(int appWidgetId, int position) {
            prefs.edit().putInt(APPWIDGET_PREFIX + appWidgetId + APPWIDGET_POSITION_POSTFIX, position).apply();
        }

        /**
         * Returns position 0 for a widget with no stored position.
         */
        public int getAppWidgetPosition(int appWidgetId) {
            return prefs.getInt(APPWIDGET_PREFIX + appWidgetId + APPWIDGET_POSITION_POSTFIX, 0);
        }

        /**
         * All five removals go through one editor, so they are applied together when apply() runs.
         */
        public void deleteWidget(int appWidgetId) {
            prefs.edit()
                    .remove(APPWIDGET_PREFIX + appWidgetId + APPWIDGET_THEME_POSTFIX)
                    .remove(APPWIDGET_PREFIX + appWidgetId + APPWIDGET_ALPHA_POSTFIX)
                    .remove(APPWIDGET_PREFIX + appWidgetId + APPWIDGET_TODAY_FILTER_POSTFIX)
                    .remove(APPWIDGET_PREFIX + appWidgetId + APPWIDGET_TIME_FILTER_POSTFIX)
                    .remove(APPWIDGET_PREFIX + appWidgetId + APPWIDGET_POSITION_POSTFIX)
                    .apply();
        }

        /**
         * Each snooze getter parses its own string key and defaults to the number in its name, for
         * example 15. The setters store the int in string form, so setSnooze30Minutes(25) makes
         * getSnooze30Minutes return 25.
         */
        public int getSnooze15Minutes() {
            return Integer.parseInt(prefs.getString(SNOOZE_15_MINUTES, DEFAULT_SNOOZE_15_MINUTES));
        }

        public void setSnooze15Minutes(int minutes) {
            prefs.edit().putString(SNOOZE_15_MINUTES, "" + minutes + "").apply();
        }

        public int getSnooze30Minutes() {
            return Integer.parseInt(prefs.getString(SNOOZE_30_MINUTES, DEFAULT_SNOOZE_30_MINUTES));
        }

        public void setSnooze30Minutes(int minutes) {
            prefs.edit().putString(SNOOZE_30_MINUTES, "" + minutes + "").apply();
        }

        public int getSnooze45Minutes() {
            return Integer.parseInt(prefs.getString(SNOOZE_45_MINUTES, DEFAULT_SNOOZE_45_MINUTES));
        }

        public void setSnooze45Minutes(int minutes) {
            prefs.edit().putString(SNOOZE_45_MINUTES, "" + minutes + "").apply();
        }

        public int getSnooze60Minutes() {
            return Integer.parseInt(prefs.getString(SNOOZE_60_MINUTES, DEFAULT_SNOOZE_60_MINUTES));
        }

        public void setSnooze60Minutes(int minutes) {
            prefs.edit().putString(SNOOZE_60_MINUTES, "" + minutes + "").apply();
        }

        public int getSnooze120Minutes() {
            return Integer.parseInt(prefs.getString(SNOOZE_120_MINUTES, DEFAULT_SNOOZE_120_MINUTES));
        }

        public void setSnooze120Minutes(int minutes) {
            prefs.edit().putString(SNOOZE_120_MINUTES, "" + minutes + "").apply();
        }

        public int getSnooze180Minutes() {
            return Integer.parseInt(prefs.getString(SNOOZE_180_MINUTES, DEFAULT_SNOOZE_180_MINUTES));
        }

        public void setSnooze180Minutes(int minutes) {
            prefs.edit().putString(SNOOZE_180_MINUTES, "" + minutes + "").apply();
        }

        public int getSnooze240Minutes() {
            return Integer.parseInt(prefs.getString(SNOOZE_240_MINUTES, DEFAULT_SNOOZE_240_MINUTES));
        }

        public void setSnooze240Minutes(int minutes) {
            prefs.edit().putString(SNOOZE_240_MINUTES, "" + minutes + "").apply();
        }

        /**
         * Returns LIGHT when unset, while the permanent notification's theme defaults to DARK. An
         * unknown stored name makes valueOf throw IllegalArgumentException.
         */
        public AppTheme getAppTheme() {
            AppTheme result = AppTheme.valueOf(prefs.getString(APP_THEME, Prefs.DEFAULT_APP_THEME));
            return result;
        }

        public void setAppTheme(AppTheme appTheme) {
            prefs.edit().putString(APP_THEME, appTheme.name()).apply();
        }

        /**
         * Stored as an int. getVolume returns -1 to mark that nothing has been saved.
         */
        public void setVolume(int volume) {
            prefs.edit().putInt(VOLUME, volume).apply();
        }

        public int getVolume() {
            return prefs.getInt(VOLUME, -1);
        }

        public int getRingerMode() {
            return prefs.getInt(RINGER_MODE, AudioManager.RINGER_MODE_NORMAL);
        }

        public void setRingerMode(int ringerMode) {
            prefs.edit().putInt(RINGER_MODE, ringerMode).apply();
        }

        /**
         * The two confirmation getters read plain booleans and return false until a value is
         * stored.
         */
        public boolean isConfirmRemoval() {
            return prefs.getBoolean(CONFIRM_REMOVAL, CONFIRM_REMOVAL_DEFAULT);
        }

        public boolean isConfirmComplete() {
            return prefs.getBoolean(CONFIRM_COMPLETE, CONFIRM_COMPLETE_DEFAULT);
        }

        /**
         * Returns the raw string choice without parsing it, or "1" when unset.
         */
        public String getBdayColor() {
            return prefs.getString(BDAY_COLOR, BDAY_COLOR_DEFAULT);
        }

        public boolean isCalendarWeekNumberNeed() {
            return prefs.getBoolean(CALENDAR_WEEK_NUMBER, DEFAULT_CALENDAR_WEEK_NUMBER);
        }

        public void setOrderPhoneNumber(String orderPhoneNumber) {
            prefs.edit().putString(ORDER_PHONE_NUMBER, orderPhoneNumber).apply();
        }

        /**
         * Returns an empty string, not null, when unset.
         */
        public String getOrderPhoneNumber() {
            return prefs.getString(ORDER_PHONE_NUMBER, "");
        }

        /**
         * Parses the stored orientation index and picks the matching entry of
         * prefs_orientation_entries through the Context passed in.
         */
        public String getOrientationName(Context context) {
            int orientation = Integer.valueOf(prefs.getString(ORIENTATION, DEFAULT_ORIENTATION));
            return context.getResources().getStringArray(R.array.prefs_orientation_entries)[orientation];
        }

        /**
         * Index 1 requests portrait and index 2 requests landscape on the given activity. Index 0
         * and any other value leave the activity's requested orientation untouched.
         */
        public void setActivityOrientation(BaseActivity activity) {
            int orientation = Integer.valueOf(prefs.getString(ORIENTATION, DEFAULT_ORIENTATION));
            switch (orientation) {
                case 0:
                    // do nothing here
                    break;
                case 1:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case 2:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        }

        /**
         * The ad-block flag defaults to false. Settings.isAdsDisabled reads it through this
         * getter.
         */
        public boolean isAdsBlocked() {
            return prefs.getBoolean(IS_ADS_BLOCKED, DEFAULT_IS_ADS_BLOCKED);
        }

        public void setAdsBlocked(boolean isAdsBlocked) {
            prefs.edit().putBoolean(IS_ADS_BLOCKED, isAdsBlocked).apply();
        }

        /**
         * The cache is valid while fewer than IMAGE_CACHE_PERIOD milliseconds have passed since
         * the stored time. With no stored time the start is 0, so the difference is the whole
         * current epoch time and the cache reads as invalid.
         */
        public boolean isImageCacheValid() {
            return System.currentTimeMillis() - prefs.getLong(IMAGE_CACHE_DATE, 0) < IMAGE_CACHE_PERIOD;
        }

        /**
         * Stores the current time as the start of the cache period, so isImageCacheValid returns
         * true for the next seven days.
         */
        public void invalidateImageCache() {
            prefs.edit().putLong(IMAGE_CACHE_DATE, System.currentTimeMillis()).apply();
        }

        /**
         * Returns 0 for a counter that has never been stored.
         */
        public int getAdsCounter(AdsCounter adsCounter) {
            return prefs.getInt(ADS_COUNTER_PREFIX + adsCounter.name(), 0);
        }

        /**
         * Reads the counter, adds one, reduces it modulo the counter's period, then stores it. For
         * BLOCK (period 7), a stored 6 becomes 7 % 7 = 0. For FULL_SCREEN (period 2), the value
         * goes 0, 1, 0.
         */
        public void incrementAdsCounter(AdsCounter adsCounter) {
            int counter = getAdsCounter(adsCounter);
            ++counter;
            counter = counter % adsCounter.getPeriod();
            prefs.edit().putInt(ADS_COUNTER_PREFIX + adsCounter.name(), counter).apply();
        }

        /**
         * Returns the stored language string, or "system" when unset.
         */
        public String getLang() {
            return prefs.getString(LANG, DEFAULT_LANG);
        }

        /**
         * The signed flag is a boolean under key "v", and its timestamp is a long under "vt". The
         * two are written by separate setters.
         */
        public boolean isSigned() {
            return prefs.getBoolean(SIGNED, DEFAULT_SIGNED);
        }

        public void setSigned(boolean signed) {
            prefs.edit().putBoolean(SIGNED, signed).apply();
        }

        public long getSignedTimestamp() {
            return prefs.getLong(SIGN_TIMESTAMP, 0);
        }

        public void setSignedTimestamp(long timestamp) {
            prefs.edit().putLong(SIGN_TIMESTAMP, timestamp).apply();
        }

        /** Night mode follows the chosen theme: DARK turns it on, LIGHT off. */
        public void applyDayNight(android.app.Activity activity) {
            // setDefaultNightMode is a process-wide static setting on AppCompatDelegate, so it
            // applies to every AppCompat activity, not only the one passed in.
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(getAppTheme() == AppTheme.DARK
                    ? androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
                    : androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
        }

        /** The chosen language becomes the activity's locale; "system" keeps the device's. */
        public void applyLocale(android.app.Activity activity) {
            String lang = getLang();
            // Null and empty values are treated like "system": nothing changes and the method
            // returns.
            if (lang == null || lang.isEmpty() || DEFAULT_LANG.equals(lang)) {
                return;
            }
            android.content.res.Resources resources = activity.getResources();
            // Copies the current configuration so only its locale changes. The stored string is
            // passed to the Locale constructor as a language code, for example "de".
            android.content.res.Configuration config = new android.content.res.Configuration(resources.getConfiguration());
            config.setLocale(new java.util.Locale(lang));
            // Updates the activity's Resources in place, so strings looked up after this call use
            // the new locale.
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }

        /** The preferences file itself, for keys that have no typed accessor here. */
        public SharedPreferences getPrefs() {
            // Writes made through this object bypass the typed setters and their string
            // formatting. Numeric settings must still be written as strings for the parsers above.
            return prefs;
        }

        /**
         * The extended settings' "archive_completed" switch: completed reminders leave the main
         * lists for the archive. Unset, it is off.
         */
        public boolean isArchiveCompleted() {
            return prefs.getBoolean("archive_completed", false);
        }

        /**
         * Whether the snooze toolbar shows its third row of intervals on narrow screens. No
         * screen sets it yet, so it is off unless the key is stored.
         */
        public boolean isSnoozeToolbarExtended() {
            return prefs.getBoolean("snooze_toolbar_extended", false);
        }
    }

    /**
     * Font sizes are stored by constant name under FONT_SIZE. Each size carries the layout
     * resource used for a list item.
     */
    public enum FontSize {
        SMALL(R.layout.list_bz_small),
        MEDIUM(R.layout.list_bz_medium),
        LARGE(R.layout.list_bz_large);

        private int bzzzLayout;

        private FontSize(int bzzzLayout) {
            this.bzzzLayout = bzzzLayout;
        }

        public int getBzzzLayout() {
            return bzzzLayout;
        }
    }

    /**
     * Defaults for widgets with no stored settings: the DARK theme and alpha 255, the highest
     * 8-bit alpha value.
     */
    private static final AppWidgetTheme DEFAULT_APPWIDGET_THEME = AppWidgetTheme.DARK;
    private static final int DEFAULT_APPWIDGET_ALPHA = 255;

    /**
     * Each theme bundles resource ids for the activities' styles, the calendar dot, the permanent
     * notification layout and the birthday icon, so one stored name selects them all. The name
     * field holds a string resource id, and getName returns that id. This differs from the enum's
     * name(), which is what the getters store and parse.
     */
    public enum AppTheme {
        DARK(R.string.dark,
                R.style.Theme_BZ_Dark,
                R.style.Theme_BZ_Dark_Bzing,
                R.style.Theme_BZ_Dark_BZDetails,
                R.style.Theme_BZ_Dark_BdayDetails,
                R.style.Theme_BZ_Dark_Settings,
                R.style.Theme_BZ_Dark_NoTitleBar,
                R.drawable.calendar_dot_dark,
                R.layout.notification_permanent_dark,
                R.drawable.ic_ab_bday_dark),
        LIGHT(R.string.light,
                R.style.Theme_BZ_Light,
                R.style.Theme_BZ_Light_Bzing,
                R.style.Theme_BZ_Light_BZDetails,
                R.style.Theme_BZ_Light_BdayDetails,
                R.style.Theme_BZ_Light_Settings,
                R.style.Theme_BZ_Light_NoTitleBar,
                R.drawable.calendar_dot_light,
                R.layout.notification_permanent_light,
                R.drawable.ic_ab_bday_light);

        private int name;

        private int mainTheme;

        private int bzingListTheme;

        private int bzDetailsTheme;

        private int bdayDetailsTheme;

        private int settingsTheme;

        private int noTitleBarTheme;

        private int dotDrawable;

        private int permanentNotificationLayout;

        private int bdayIcon;

        /**
         * The ten int arguments are positional, so each constant's list must follow this parameter
         * order. Swapping two ids compiles but shows the wrong resource.
         */
        private AppTheme(int name,
                         int mainTheme,
                         int bzingListTheme,
                         int bzDetailsTheme,
                         int bdayDetailsTheme,
                         int settingsTheme,
                         int noTitleBarTheme,
                         int dotDrawable,
                         int permanentNotificationLayout,
                         int bdayIcon) {
            this.name = name;
            this.mainTheme = mainTheme;
            this.bzingListTheme = bzingListTheme;
            this.bzDetailsTheme = bzDetailsTheme;
            this.bdayDetailsTheme = bdayDetailsTheme;
            this.settingsTheme = settingsTheme;
            this.noTitleBarTheme = noTitleBarTheme;
            this.dotDrawable = dotDrawable;
            this.permanentNotificationLayout = permanentNotificationLayout;
            this.bdayIcon = bdayIcon;
        }

        public int getMainTheme() {
            return mainTheme;
        }

        public int getName() {
            return name;
        }

        public int getBzingListTheme() {
            return bzingListTheme;
        }

        public int getBzDetailsTheme() {
            return bzDetailsTheme;
        }

        public int getSettingsTheme() {
            return settingsTheme;
        }

        public int getDotDrawable() {
            return dotDrawable;
        }

        public int getBdayDetailsTheme() {
            return bdayDetailsTheme;
        }

        public int getPermanentNotificationLayout() {
            return permanentNotificationLayout;
        }

        public int getNoTitleBarTheme() {
            return noTitleBarTheme;
        }

        public int getBdayIcon() {
            return bdayIcon;
        }
    }

    /**
     * Each constant's period is the modulus incrementAdsCounter applies, and its name forms the
     * stored counter key.
     */
    public enum AdsCounter {
        BLOCK(BLOCK_ADS_COUNTER_PERIOD),
        FULL_SCREEN(FULL_SCREEN_ADS_COUNTER_PERIOD);

        private int period;

        private AdsCounter(int period) {
            this.period = period;
        }

        public int getPeriod() {
            return period;
        }
    }

    /**
     * Per-theme widget layouts, birthday icon, text color and dot layout. getAppWidgetTheme
     * chooses a theme separately for each widget id.
     */
    public enum AppWidgetTheme {
        DARK(R.layout.appwidget_line_dark,
                R.layout.appwidget_bday_countdown_blank_layout_dark,
                R.layout.appwidget_bday_countdown_layout_dark,
                R.layout.appwidget_list_dark,
                R.layout.list_bz_widget_dark,
                R.layout.appwidget_calendar_dark,
                R.layout.custom_calendar_item_dark,
                R.drawable.ic_ab_bday_dark,
                R.color.text_primary_dark,
                R.layout.custom_calendar_dot_dark),
        LIGHT(R.layout.appwidget_line_light,
                R.layout.appwidget_bday_countdown_blank_layout_light,
                R.layout.appwidget_bday_countdown_layout_light,
                R.layout.appwidget_list_light,
                R.layout.list_bz_widget_light,
                R.layout.appwidget_calendar_light,
                R.layout.custom_calendar_item_light,
                R.drawable.ic_ab_bday_light,
                R.color.text_primary_light,
                R.layout.custom_calendar_dot_light);

        private int lineWidgetLayout;

        private int bdayCountdownBlankWidgetLayout;

        private int bdayCountdownWidgetLayout;

        private int listWidgetLayout;

        private int listWidgetItemLayout;

        private final int calendarWidgetLayout;

        private final int calendarWidgetItemLayout;

        private int birthdayIcon;

        private int textColor;

        private int dotLayout;

        /**
         * As in AppTheme, these arguments are positional, and the DARK and LIGHT lists must follow
         * this order.
         */
        private AppWidgetTheme(int lineWidgetLayout,
                               int bdayCountdownBlankWidgetLayout,
                               int bdayCountdownWidgetLayout,
                               int listWidgetLayout,
                               int listWidgetItemLayout,
                               int calendarWidgetLayout,
                               int calendarWidgetItemLayout,
                               int birthdayIcon,
                               int textColor,
                               int dotLayout) {
            this.lineWidgetLayout = lineWidgetLayout;
            this.bdayCountdownBlankWidgetLayout = bdayCountdownBlankWidgetLayout;
            this.bdayCountdownWidgetLayout = bdayCountdownWidgetLayout;
            this.listWidgetLayout = listWidgetLayout;
            this.listWidgetItemLayout = listWidgetItemLayout;
            this.calendarWidgetLayout = calendarWidgetLayout;
            this.calendarWidgetItemLayout = calendarWidgetItemLayout;
            this.birthdayIcon = birthdayIcon;
            this.textColor = textColor;
            this.dotLayout = dotLayout;
        }

        public int getLineWidgetLayout() {
            return lineWidgetLayout;
        }

        public int getListWidgetLayout() {
            return listWidgetLayout;
        }

        public int getListWidgetItemLayout() {
            return listWidgetItemLayout;
        }

        public int getCalendarWidgetLayout() {
            return calendarWidgetLayout;
        }

        public int getCalendarWidgetItemLayout() {
            return calendarWidgetItemLayout;
        }

        public int getBirthdayIcon() {
            return birthdayIcon;
        }

        public int getDotLayout() {
            return dotLayout;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getBdayCountdownBlankWidgetLayout() {
            return bdayCountdownBlankWidgetLayout;
        }

        public int getBdayCountdownWidgetLayout() {
            return bdayCountdownWidgetLayout;
        }
    }
    /**
     * The settings the ad cards read, kept in the same preferences file as PrefsWrapper.
     */
    public static class Settings {
        /**
         * Defaults to true, so cards show until this key is stored as false. Nothing in this class
         * writes it.
         */
        private static final String CARDS_ENABLED = "cards_enabled";

        /**
         * A public handle on the same file the wrapper uses. Within one process, Android returns
         * the same SharedPreferences instance for a given name.
         */
        public final SharedPreferences prefs;
        private final PrefsWrapper wrapper;

        public Settings(Context context) {
            // Building the wrapper first stores the install date if it is missing, so
            // getFirstLaunch has a stored date to read.
            wrapper = new PrefsWrapper(context);
            prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        /** The install date that PrefsWrapper stamps when first built. */
        public Dates.Timestamp getFirstLaunch() {
            // Converts the wrapper's TimeWrapper through its Calendar into epoch milliseconds for
            // a Dates.Timestamp.
            return new Dates.Timestamp(wrapper.getInstallDate().getCalendar().getTimeInMillis());
        }

        public boolean isCardsEnabled() {
            return prefs.getBoolean(CARDS_ENABLED, true);
        }

        /** True once ads are blocked, which only the block-ads purchase sets. */
        public boolean isAdsDisabled() {
            return wrapper.isAdsBlocked();
        }

        public void markRated() {
            wrapper.setRated(true);
        }

        /**
         * Advances the AdsCounter that the ad type maps to, so the count wraps at that counter's
         * period. BANNER advances BLOCK, which wraps at 7.
         */
        public void incrementAdShows(AdType adType) {
            wrapper.incrementAdsCounter(adType.getCounter());
        }

        /**
         * Reads the same mapped counter, a value from 0 to one less than its period.
         */
        public int getAdShows(AdType adType) {
            return wrapper.getAdsCounter(adType.getCounter());
        }
    }

    /**
     * Ad kinds and the counter each one advances. BANNER uses BLOCK: when that counter wraps to 0
     * the block-ads placeholder is shown instead of an ad.
     */
    public enum AdType {
        BANNER(AdsCounter.BLOCK);

        private final AdsCounter counter;

        AdType(AdsCounter counter) {
            this.counter = counter;
        }

        /**
         * Returns the AdsCounter that both incrementAdShows and getAdShows use for this ad type.
         */
        public AdsCounter getCounter() {
            return counter;
        }
    }
}
