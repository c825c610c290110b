/*
 * Opens the settings screen as the More tab does, by tapping the tab and its settings row in
 * MainActivity and building the started intent, then works the rows of the preferences list. Rows
 * are found by their visible title after laying out the list, so the tests follow what a person
 * sees rather than preference keys. Each test reads the outcome back from SettingsPrefs, from
 * preference summaries or from the intents the screen starts.
 */
package com.cytatro.ux.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatro.R;
import com.cytatro.ux.MainActivity;

import app.settings2.SettingsPrefs;
import app.ui.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The More tab's settings entry opens the settings screen, whose choices land in the app's preferences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /** Opens the settings screen the way the More tab's settings entry starts it. */
    private static SettingsActivity.PreferencesFragment openFromMoreTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((View) main.findViewById(R.id.bottom_navigation_more_text).getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        ((MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_content)).binding.mboundView5.performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Confirms the row targets SettingsActivity before the intent is used to build it.
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        return (SettingsActivity.PreferencesFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** Clicks the laid-out row of the preferences list whose title is the given string. */
    private static void clickRow(SettingsActivity.PreferencesFragment screen, int title) {
        RecyclerView list = screen.getListView();
        // Only rows inside the 1920-pixel height are laid out as children, so a title further down
        // is not found and the error below is thrown.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            // contentEquals compares by characters, so a styled title still matches its plain
            // string.
            if (text != null && screen.getString(title).contentEquals(text.getText())) {
                list.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + screen.getString(title));
    }

    @Test
    public void vibrationChosenOnTheSettingsScreenIsWhatTheAlarmsRead() {
        SettingsActivity.PreferencesFragment screen = openFromMoreTab();
        clickRow(screen, R.string.prefs_vibration);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Entry 6 must be stored as "6", which reads back as the pattern 200, 750 and shows the
        // summary "1 long".
        choices.performItemClick(null, 6, 6);
        ShadowLooper.idleMainLooper();

        SettingsPrefs prefs = new SettingsPrefs(screen.requireContext());
        // The default "4" differs from the expected value, so an unwritten key fails the check.
        assertEquals("6", prefs.prefs.getString("notification_vibration", "4"));
        assertArrayEquals(new long[]{200L, 750L}, prefs.getNotificationVibrationPattern());
        assertEquals("1 long", String.valueOf(screen.findPreference("notification_vibration").getSummary()));
    }

    @Test
    public void fullScreenSwitchStaysOffAndAsksForThePermissionTheAppLacks() {
        SettingsActivity.PreferencesFragment screen = openFromMoreTab();
        clickRow(screen, R.string.prefs_need_show_bzzzing_screen);

        // Without the full screen intent permission the switch and its stored value stay off, and
        // the screen opens the system settings page for that permission.
        assertFalse(((SwitchPreferenceCompat) screen.findPreference("need_show_bzzzing_screen")).isChecked());
        assertFalse(new SettingsPrefs(screen.requireContext()).prefs.getBoolean("need_show_bzzzing_screen", true));
        Intent asked = shadowOf(screen.requireActivity()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, asked.getAction());
    }

    @Test
    public void durationRowChoosesAlarmClockModeForTheReminders() {
        SettingsActivity.PreferencesFragment screen = openFromMoreTab();
        clickRow(screen, R.string.prefs_duration);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.RadioGroup) dialog.findViewById(R.id.radioGroup1)).check(R.id.radio2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(new SettingsPrefs(screen.requireContext()).prefs.getBoolean("aggressive_reminder", false));
        assertEquals(screen.getString(R.string.prefs_alarm_clock_mode), String.valueOf(screen.findPreference("prefs_duration").getSummary()));
    }

    @Test
    public void eachSettingsScreenOpensFromItsRow() {
        SettingsActivity.PreferencesFragment screen = openFromMoreTab();
        // screens and keys are parallel arrays: the row for the i-th key must start the i-th
        // activity.
        @SuppressWarnings("unchecked") Class<? extends android.app.Activity>[] screens = new Class[] {SettingsSoundActivity.class, SettingsRepeatActivity.class, SettingsBdayActivity.class,
                SettingsPermNotifyActivity.class, SettingsExtendedActivity.class, SettingsAboutActivity.class, AlarmNotWorkingActivity.class};
        String[] keys = {"sound", "repeat", "bday", "perm_notify", "extended", "about", "alarm_help"};
        for (int i = 0; i < keys.length; i++) {
            screen.findPreference("prefs_screen_" + keys[i]).performClick();
            Intent opened = shadowOf(screen.requireActivity()).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Building each started intent checks that the screen can be set up from the intent
            // its row sends.
            Robolectric.buildActivity(screens[i], opened).setup(); // and the screen opens
        }
    }
}
