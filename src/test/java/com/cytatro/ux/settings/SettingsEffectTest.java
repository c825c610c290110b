/*
 * Picks values on the birthday, repeat, permanent-notification and extended settings screens and
 * checks what SettingsPrefs then returns, the summary each preference shows, the posted permanent
 * notification and the calendar tab's layout. Screens are built by class name and a preference
 * looked up by key; choose taps it and then an entry of the list dialog it opens. A last test
 * checks the resource arrays themselves so each stored value maps to a valid entry index.
 */
package com.cytatro.ux.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.bumptech.glide.manager.a_2;
import com.cytatro.ux.MainActivity;
import com.cytatro.ux.TabsTest;

import java.util.Calendar;

import app.calendar.CalendarModel;
import app.settings2.SettingsPrefs;
import app.ui.CalendarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A choice on each settings screen below the More tab is the value the rest of the app reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsEffectTest {

    // Nothing in the app's code starts these screens: they are opened by the intent the manifest registers.
    private static Preference open(Class<? extends Activity> screen, String key) {
        // setup runs create, start and resume before the looper is drained.
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(screen, new Intent().setClassName("com.cytatro", screen.getName())).setup().get();
        ShadowLooper.idleMainLooper();
        // findPreference returns null for a key the screen does not have.
        return ((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content)).findPreference(key);
    }

    /** Opens the list of the preference and taps the given entry, as a person would. */
    private static Preference choose(Class<? extends Activity> screen, String key, int entry) {
        Preference preference = open(screen, key);
        preference.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, entry, entry);
        ShadowLooper.idleMainLooper();
        return preference;
    }

    private static SettingsPrefs prefs() {
        // Each call builds a new instance on the application, so every check reads what was
        // committed last.
        return new SettingsPrefs(RuntimeEnvironment.getApplication());
    }

    @Test
    public void birthdayReminderOneDayAhead() {
        Preference inAdvance = choose(SettingsBdayActivity.class, "remind_before_interval", 1);
        // Entry 1 is read back as 1440 minutes, and the summary shows that entry's text.
        assertEquals(1440L, prefs().getRemindBeforeInterval());
        assertEquals("1 day before", String.valueOf(inAdvance.getSummary()));
    }

    @Test
    public void repeatEveryTenMinutes() {
        Preference period = choose(SettingsRepeatActivity.class, "repeat_period2", 3);
        // Entry 3 is read back in milliseconds: 600,000 ms is ten minutes, matching the summary.
        assertEquals(600_000L, prefs().getRepeatPeriod());
        assertEquals("10 minutes", String.valueOf(period.getSummary()));
    }

    @Test
    public void permanentNotificationThemeAndFilterChosenAreStored() {
        assertEquals("Dark", String.valueOf(choose(SettingsPermNotifyActivity.class, "permanent_notification_theme_v2", 1).getSummary()));
        // The stored value is the uppercase constant while the summary shows the display text.
        assertEquals("DARK", prefs().prefs.getString("permanent_notification_theme_v2", ""));
        choose(SettingsPermNotifyActivity.class, "permanent_notification_time_filter", 1);
        assertEquals(1, prefs().prefs.getInt("permanent_notification_time_filter", -1)); // today
    }

    @Test
    public void permanentNotificationSwitchedOnIsPostedAndItsArrowShowsTheNextReminder() throws Exception {
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        // A WorkManager of this test's application, with its worker factory; Robolectric's application
        // info names no process, so the process is named for WorkManager to run work in it.
        Configuration config = new Configuration.Builder().setWorkerFactory(app.workerFactory).setDefaultProcessName(Application.getProcessName()).build();
        // setDelegate makes this instance the one WorkManager hands out, so work the app enqueues
        // runs with the app's worker factory.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        for (String text : new String[]{"Call Ann", "Buy milk"}) {
            app.reminders.TimeWrapper soon = new app.reminders.TimeWrapper(); // today, also late in the evening
            // Two minutes ahead of now keeps both reminders upcoming, so the notification has
            // reminders to show and step through.
            soon.calendar.add(Calendar.MINUTE, 2);
            TabsTest.store(a_2.t(app, text, soon));
        }
        // Turning the switch on should post the permanent notification, which shown polls for.
        open(SettingsPermNotifyActivity.class, "need_show_permanent_notification").performClick();
        String first = shown(app, null);
        assertTrue(prefs().prefs.getBoolean("need_show_permanent_notification", false));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's RemoteViews are applied to a throwaway FrameLayout so their views can
        // be clicked.
        View content = shadowOf(manager).getNotification(-2).contentView.apply(app, new FrameLayout(app));
        content.findViewById(R.id.image2).performClick(); // the next arrow's broadcast, as the notification sends it
        String next = shown(app, first);
        // Both reminders have the same time, so either may be shown first; the arrow must move to
        // the other one.
        assertEquals(first.equals("Call Ann") ? "Buy milk" : "Call Ann", next);
    }

    /** Waits for the permanent notification to show a reminder other than {@code before}, and gives its text. */
    private static String shown(Context app, String before) throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = before;
        // At most fifty rounds of 100 ms; if the text never changes, before, possibly null, is
        // returned and the caller's assertions fail.
        for (int i = 0; i < 50 && (text == null || text.equals(before)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            Notification posted = shadowOf(manager).getNotification(-2);
            if (posted != null) text = String.valueOf(((TextView) posted.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.text3)).getText());
        }
        return text;
    }

    @Test
    public void weekStartingOnSaturdayShapesTheCalendarTab() {
        choose(SettingsExtendedActivity.class, "first_day_of_week", 2);
        // The value 6 stored for entry 2 must reach the calendar model unchanged.
        assertEquals(6, prefs().getFirstDayOfWeek());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((View) main.findViewById(R.id.bottom_navigation_calendar_text).getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        CalendarFragment calendar = (CalendarFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        CalendarModel model = calendar.getCalendarViewModel().adapter.getModel();
        assertEquals(6, model.firstDayOfWeek);
        int blanks = 0;
        while (model.days.get(blanks).getLabel().isEmpty()) blanks++;
        // The blank count must equal model.month's DAY_OF_WEEK modulo 7: a DAY_OF_WEEK of 3 gives
        // 3 blanks and one of 7 gives none.
        assertEquals(model.month.get(Calendar.DAY_OF_WEEK) % 7, blanks);
    }

    /** Rule the screens rest on: every value a list can store indexes its entries as the screens read it. */
    @Test
    public void everyStoredChoiceHasTheEntryItsScreenShows() {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        for (String v : res.getStringArray(R.array.prefs_in_advance_interval_values))
            assertNotNull(res.getStringArray(R.array.prefs_in_advance_interval_entries)[Integer.parseInt(v) / 1440]);
        for (String v : res.getStringArray(R.array.prefs_min_minutes_range_values))
            assertNotNull(res.getStringArray(R.array.prefs_min_minutes_range_entries)[Integer.parseInt(v) / 5]);
        for (String v : res.getStringArray(R.array.prefs_repeat_times_values))
            assertNotNull(res.getStringArray(R.array.prefs_repeat_times_entries)[Integer.parseInt(v) - 1]);
        for (String v : res.getStringArray(R.array.prefs_repeat_period_values)) {
            assertNotNull(res.getStringArray(R.array.prefs_repeat_period_entries)[Integer.parseInt(v)]);
            prefs().prefs.edit().putString("repeat_period2", v).commit();
            // Only the value "0" may read back as -1; every other value must read as something
            // else.
            assertEquals("0".equals(v), prefs().getRepeatPeriod() == -1L);
        }
    }
}
