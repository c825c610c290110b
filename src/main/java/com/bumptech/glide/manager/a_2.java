// The app's own helper, under the library-looking name its callers use (a shrinker merged it
// here; it is not Glide code): the companions of the app's screens, told apart by kind (12,
// 20 birthday details, 21 reminder details, 22 calendar day, 23 completed), and the statics that
// open those screens, build new reminders, read stored dates, build the alarm and notification
// pending intents and decide the banners. The first commit's call sites keep this name.
// Screens and receivers are named by class name, so this file does not depend on their sources.
package com.bumptech.glide.manager;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.datetime.Converters;
import app.reminders.TimeWrapper;
import app.settings2.SettingsPrefs;

import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.di.CalendarAdapter;
import com.cytatro.core.utils.BootData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class a_2 {

    private static final String DETAILS_ACTIVITY = "com.cytatro.ux.BZDetailsActivity";
    private static final String BDAY_DETAILS_ACTIVITY = "com.cytatro.ux.BDayDetailsActivity";
    private static final String CALENDAR_DAY_ACTIVITY = "com.cytatro.ux.CalendarDayActivity";
    private static final String COMPLETED_ACTIVITY = "com.cytatro.ux.CompletedActivity";
    private static final String SNOOZE_RECEIVER = "com.cytatro.receiver.NotificationSnoozeReceiver";
    private static final String NOTIFICATION_RECEIVER = "com.cytatro.receiver.NotificationReceiver";
    private static final String DIRECT_BOOT_RECEIVER = "com.cytatro.receiver.NotificationDirectBootReceiver";
    private static final String MISSED_RECEIVER = "com.cytatro.receiver.MissedNotificationReceiver";

    /** Which companion this instance is: 20 birthday details, 21 details, 22 day, 23 completed. */
    public final int kind;

    public a_2(int kind, Object unused) {
        this.kind = kind;
    }

    // ---- companion members (by kind) ----

    /** Details (21): an intent it cannot show opens the form for a new reminder instead. */
    public void D(Activity activity) {
        if (kind != 21) {
            throw new UnsupportedOperationException("D is not defined for kind " + kind);
        }
        F(activity, null, s(activity), false, false);
    }

    /**
     * Day (22): opens the day screen for the day of {@code time}. Details (21): opens the form for
     * a new reminder at {@code time}.
     */
    public void I(Activity activity, TimeWrapper time) {
        switch (kind) {
            case 22: {
                Intent intent = new Intent().setClassName(activity, CALENDAR_DAY_ACTIVITY);
                intent.putExtra("extra_day", time.toIsoString());
                activity.startActivity(intent);
                return;
            }
            case 21:
                F(activity, null, t(activity, null, time), false, false);
                return;
            default:
                throw new UnsupportedOperationException("I is not defined for kind " + kind);
        }
    }

    /** Completed (23): opens the completed reminders screen. */
    public void J(Activity activity) {
        if (kind != 23) {
            throw new UnsupportedOperationException("J is not defined for kind " + kind);
        }
        activity.startActivity(new Intent().setClassName(activity, COMPLETED_ACTIVITY));
    }

    // ---- screens ----

    /** Opens the birthday details screen for {@code birthday}, scaling up from {@code view}. */
    public static void E(Activity activity, View view, Reminder birthday) {
        Intent intent = new Intent().setClassName(activity, BDAY_DETAILS_ACTIVITY);
        intent.putExtra("extra_birthday", gson().toJson(birthday));
        start(activity, view, intent);
    }

    /** Opens the birthday details screen for {@code birthday}. */
    public static void H(Activity activity, Reminder birthday) {
        E(activity, null, birthday);
    }

    /**
     * Opens the details form for {@code reminder}, scaling up from {@code view}; the flags start it
     * with voice input or in send mode.
     */
    public static void F(Activity activity, View view, Reminder reminder, boolean startMic, boolean startSend) {
        Intent intent = new Intent().setClassName(activity, DETAILS_ACTIVITY);
        intent.putExtra("extra_reminder", gson().toJson(reminder));
        intent.putExtra("extra_start_mic", startMic);
        intent.putExtra("extra_start_send", startSend);
        start(activity, view, intent);
    }

    /**
     * Opens the details form in send mode for a new reminder with {@code text} at {@code time}
     * (the send items of the selection modes and the main menu).
     */
    public static void L(Activity activity, String text, TimeWrapper time) {
        F(activity, null, t(activity, text, time), false, true);
    }

    private static void start(Activity activity, View view, Intent intent) {
        if (view != null) {
            activity.startActivity(intent,
                    ActivityOptions.makeScaleUpAnimation(view, 0, 0, 0, 0).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    // ---- new reminders ----

    /**
     * A new yearly birthday on the date of {@code time}: the birth date is that date, and it fires
     * at the birthday time of the settings (fractional hours, "9.5" is 9:30).
     */
    public static Reminder r(Context context, TimeWrapper time) {
        Reminder reminder = new Reminder();
        reminder.setAlarm(Reminder.TYPE_REPEAT_YEAR);
        Calendar birth = (Calendar) time.calendar.clone();
        birth.set(Calendar.MILLISECOND, 0);
        reminder.setDateBirth(birth);
        float hours = new SettingsPrefs(context).getBirthdayTime();
        Calendar fire = (Calendar) time.calendar.clone();
        fire.set(Calendar.HOUR_OF_DAY, (int) hours);
        fire.set(Calendar.MINUTE, Math.round((hours - (int) hours) * 60));
        fire.set(Calendar.SECOND, 0);
        fire.set(Calendar.MILLISECOND, 0);
        reminder.setDateFire(fire);
        return reminder;
    }

    /** A new one-time reminder with no text, at the next whole hour. */
    public static Reminder s(Context context) {
        return t(context, null, null);
    }

    /**
     * A new one-time reminder with {@code text} (none for null) at {@code time}; without a time it
     * fires at the next whole hour.
     */
    public static Reminder t(Context context, String text, TimeWrapper time) {
        Reminder reminder = new Reminder();
        reminder.setDescription(text == null ? "" : text);
        TimeWrapper fire;
        if (time == null) {
            fire = new TimeWrapper();
            fire.moveToNextHour();
        } else {
            fire = new TimeWrapper(time);
        }
        reminder.setDateFire(fire.calendar);
        return reminder;
    }

    /** A stored date column as a Calendar; null for null, empty or unreadable text. */
    public static Calendar M(String value) {
        return new Converters(0).toCalendar(value);
    }

    // ---- pending intents ----

    /**
     * The snooze action for {@code reminders} by {@code minutes}. {@code data} tells the buttons
     * and reminders apart, as PendingIntent matching ignores extras.
     */
    public static PendingIntent o(Context context, List<Reminder> reminders, int minutes, Uri data) {
        Intent intent = new Intent().setClassName(context, SNOOZE_RECEIVER);
        intent.setData(data);
        intent.putExtra("extra_reminder_list", gson().toJson(reminders));
        intent.putExtra("extra_minutes", minutes);
        return PendingIntent.getBroadcast(context, 0, intent, flags(true));
    }

    /**
     * The tap of an in-advance notice: the day screen of the reminder's fire date. Without
     * {@code create} only an existing one is returned (else null).
     */
    public static PendingIntent A(Context context, Reminder reminder, boolean create) {
        Intent intent = new Intent().setClassName(context, CALENDAR_DAY_ACTIVITY);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("calendar-day-data:" + idOf(reminder)));
        intent.putExtra("extra_day", new TimeWrapper(reminder.getDateFire()).toIsoString());
        return PendingIntent.getActivity(context, 0, intent, flags(create));
    }

    /**
     * The alarm of {@code reminder} for repeat {@code round} (0 is the in-advance notice), showing
     * {@code reminders}. Its data host is the reminder id followed by the round digit, which
     * NotificationReceiver reads back. Without {@code create} only an existing one is returned.
     */
    public static PendingIntent w(Context context, Reminder reminder, List<Reminder> reminders, int round, boolean create) {
        Intent intent = new Intent().setClassName(context, NOTIFICATION_RECEIVER);
        intent.setData(Uri.parse("notification-receiver-data://" + (idOf(reminder) * 10 + round)));
        intent.putExtra("reminders", gson().toJson(reminders));
        return PendingIntent.getBroadcast(context, 0, intent, flags(create));
    }

    /**
     * The direct-boot form of {@link #w}: NotificationDirectBootReceiver shows {@code reminders}
     * with the options of {@code bootData} while the device is locked.
     */
    public static PendingIntent v(Context context, Reminder reminder, List<Reminder> reminders, int round, BootData bootData, boolean create) {
        Intent intent = new Intent().setClassName(context, DIRECT_BOOT_RECEIVER);
        intent.setData(Uri.parse("notification-direct-boot-data://" + (idOf(reminder) * 10 + round)));
        intent.putExtra("reminders", gson().toJson(reminders));
        intent.putExtra("boot_data", gson().toJson(bootData));
        return PendingIntent.getBroadcast(context, 0, intent, flags(create));
    }

    /**
     * Repeat {@code repeat} of the notification for reminders that are still ringing. Without
     * {@code create} only an existing one is returned.
     */
    public static PendingIntent u(Context context, List<Reminder> reminders, int repeat, boolean create) {
        Intent intent = new Intent().setClassName(context, MISSED_RECEIVER);
        intent.setData(Uri.parse("missed-notification-data:" + repeat));
        intent.putExtra("reminders", gson().toJson(reminders));
        return PendingIntent.getBroadcast(context, repeat, intent, flags(create));
    }

    private static long idOf(Reminder reminder) {
        Long id = reminder.getId();
        return id != null ? id : 0L;
    }

    private static int flags(boolean create) {
        int flags = create ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_NO_CREATE;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    // ---- banners ----

    /** The ads banner shows only to users who have not paid. */
    public static boolean x(SettingsPrefs prefs) {
        return !prefs.isPremium();
    }

    /** The notifications banner shows while the app's notifications are turned off. */
    public static boolean y(Context context) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && !manager.areNotificationsEnabled();
    }

    /** The JSON form the screens and receivers read: dates as "yyyy-MM-dd'T'HH:mm:ss". */
    public static Gson gson() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .serializeNulls()
                .registerTypeAdapter(Calendar.class, new CalendarAdapter())
                .registerTypeAdapter(GregorianCalendar.class, new CalendarAdapter())
                .create();
    }

    /** Day (22): opens the day screen for the day of {@code time}, scaling up from {@code view}. */
    public void start(Activity activity, View view, TimeWrapper time) {
        if (kind != 22) {
            throw new UnsupportedOperationException("start is not defined for kind " + kind);
        }
        Intent intent = new Intent().setClassName(activity, CALENDAR_DAY_ACTIVITY);
        intent.putExtra("extra_day", time.toIsoString());
        start(activity, view, intent);
    }
}
