/*
 * Drives the about screen, the alarm-help screen and the main settings screen, tapping preferences
 * or buttons and checking which intent, dialog or stored stream results. Each test opens its
 * activity through open, then acts through click or a direct view click. The main looper is
 * drained after every action so posted work and fragment transactions finish before the assertions
 * read their effects.
 */
package com.cytatro.ux.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.cytatro.R;

import app.settings2.SettingsPrefs;
import app.ui.dialogs.PermissionDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The about and alarm-help screens, and the audio stream choice of the settings. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {

    /**
     * Builds the activity through create, start and resume, then idles the main looper so
     * fragments committed during setup are attached before the caller looks them up.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        // No row of the app starts these screens; this is the intent the app builds (new Intent(context, Screen.class)).
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void click(Activity activity, String key) {
        // Expects a FragmentActivity that hosts a PreferenceFragmentCompat in fragment_content;
        // for an unknown key findPreference returns null and performClick then throws.
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        ((Preference) screen.findPreference(key)).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aboutRowsOpenTheirPages() {
        SettingsAboutActivity about = open(SettingsAboutActivity.class);
        click(about, "about_terms_of_service");
        // getNextStartedActivity removes the oldest started intent, so each click is checked
        // before the next one and in the same order.
        assertEquals(Uri.parse("https://app.example/terms-of-service.html"), shadowOf(about).getNextStartedActivity().getData());
        click(about, "about_privacy");
        assertEquals(Uri.parse("https://app.example/privacy-policy.html"), shadowOf(about).getNextStartedActivity().getData());
        click(about, "about_delete_account");
        // The delete-account row is checked for its action as well as for its address.
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://app.example/delete-account.html"), page.getData());
    }

    @Test
    public void alarmHelpButtonsShowTheVendorHelpAndMailSupport() {
        AlarmNotWorkingActivity help = open(AlarmNotWorkingActivity.class);
        // The binding's buttons are used by array index: the first shows a
        // PermissionDialogFragment under tag "0", and the seventh starts a chooser.
        help.binding.buttons[0].performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(help.getSupportFragmentManager().findFragmentByTag("0") instanceof PermissionDialogFragment);
        help.binding.buttons[6].performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the real intent in EXTRA_INTENT, so the mail action is read from that
        // extra and not from the chooser itself.
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void audioStreamChosenIsTheStreamTheAlarmsRingOn() {
        // commit writes synchronously, so the flag is stored before the settings screen is
        // created.
        new SettingsPrefs(RuntimeEnvironment.getApplication()).prefs.edit().putBoolean("is_ads_blocked", true).commit(); // alarms stream is for paying users
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, "prefs_audio_stream");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_audio_stream_alarms).performClick();
        ShadowLooper.idleMainLooper();
        // A fresh SettingsPrefs reads the stream back from storage, so the dialog's choice must
        // have been saved.
        assertEquals(AudioManager.STREAM_ALARM, new SettingsPrefs(settings).getStreamType());
    }
}
