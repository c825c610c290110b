/*
 * Exercises settings screens reached from the More tab end to end: each test opens a screen, makes
 * the tap or pick a person would, and reads the result back from SettingsPrefs, app files, the app
 * locale or the recorded requests. Helpers build activities by class name, click preferences by
 * key and lay out RecyclerViews so their rows exist as children. The main looper is drained after
 * each action, and steps that wait on background work poll in bounded loops of at most fifty
 * rounds of a tenth of a second.
 */
package com.cytatro.ux.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.core.model.dto.BZResponse;
import com.cytatro.ux.MainActivity;
import com.cytatro.ux.TabsTest;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.AtlasHostApi;
import app.di.ApplicationComponentImpl;
import app.settings2.SettingsPrefs;
import app.ui.MoreFragment;
import app.ui.dialogs.AudioStreamDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.SyncServer;

/** The settings screens behind the More tab: each choice lands where the app reads it. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsTest {

    private static <T extends Activity> T open(Class<T> screen) {
        // The intent names the activity by class name only; setup then runs create, start and
        // resume.
        T activity = Robolectric.buildActivity(screen, new Intent().setClassName("com.cytatro", screen.getName())).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Draining the looper after the click lets a dialog or started intent appear before the caller
     * inspects it.
     */
    private static void click(Fragment screen, String key) {
        ((Preference) ((androidx.preference.PreferenceFragmentCompat) screen).findPreference(key)).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Fragment content(Activity activity) {
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    @Test
    public void alarmNotWorkingRowOpensTheHelpPageAndStreamRowItsChoice() {
        SettingsActivity settings = open(SettingsActivity.class);
        click(content(settings), "prefs_alarm_not_working");
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        click(content(settings), "prefs_audio_stream");
        // The audio stream row shows a dialog fragment under tag "0" instead of starting an
        // activity.
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("0") instanceof AudioStreamDialogFragment);
    }

    @Test
    public void weekNumberSwitchOfTheExtendedScreenIsWhatTheCalendarReads() {
        SettingsExtendedActivity extended = open(SettingsExtendedActivity.class);
        click(content(extended), "calendar_week_number");
        SettingsPrefs prefs = new SettingsPrefs(extended);
        assertTrue(prefs.prefs.getBoolean("calendar_week_number", false));
        // The -1 default makes the check fail if main_tab was never written.
        assertEquals(0, prefs.prefs.getInt("main_tab", -1));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView only creates child views when laid out, so it is measured and laid out at
        // a fixed 1080 by 1920 size before getChildAt can return rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void snoozeLengthPickedIsWhatTheSnoozeReads() {
        SettingsSnoozeActivity snooze = open(SettingsSnoozeActivity.class);
        RecyclerView list = laidOut(snooze.findViewById(R.id.recyclerView1));
        // The first row opens an AlertDialog of number pickers; the last picker in it is set as
        // the minutes.
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker minutes = lastPicker((ViewGroup) picker.getWindow().getDecorView());
        minutes.setValue(20);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(20, new SettingsPrefs(snooze).getSnoozeMinMinutes());
    }

    @Test
    public void morningTimePickedIsShownAndReopenedAsPicked() {
        SettingsSnoozeActivity snooze = open(SettingsSnoozeActivity.class);
        RecyclerView list = laidOut(snooze.findViewById(R.id.recyclerView1));
        // The fifth row opens the morning time picker.
        list.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Laying out again rebinds the rows so the fifth child shows the newly stored time.
        list.layout(0, 0, 1080, 1920);
        // The row's texts are joined so a failing assertion prints the whole row.
        String row = String.join(" ", TabsTest.collect(list.getChildAt(4), new ArrayList<>()));
        assertTrue(row, row.contains("8:20"));
        list.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        // Reopening must seed the picker from the stored time, so its minute is 20 again.
        assertEquals(20, shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getMinute());
    }

    /**
     * Depth-first search that keeps the last NumberPicker met in child order, so with hour and
     * minute pickers side by side the later one is returned; null when the tree has no picker.
     */
    private static NumberPicker lastPicker(ViewGroup group) {
        NumberPicker found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) found = (NumberPicker) child;
            else if (child instanceof ViewGroup && lastPicker((ViewGroup) child) != null) found = lastPicker((ViewGroup) child);
        }
        return found;
    }

    @Test
    public void systemSoundPickedIsCopiedAndIsTheSoundTheAlarmsPlay() throws Exception {
        SettingsSoundActivity sound = open(SettingsSoundActivity.class);
        // This sound row opens a source dialog; choosing the system option starts the ringtone
        // picker for a result.
        click(content(sound), "notification_sound5");
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_ringtone_system).performClick();
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(sound).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());

        // The picked sound is a three-byte file in the cache directory, and ShadowMediaPlayer is
        // given 1000 ms of duration and no preparation delay for it so the player can open it.
        File picked = new File(sound.getCacheDir(), "bell.ogg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound, Uri.fromFile(picked)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // receiveResult delivers the picked URI to the activity as the picker's answer would.
        shadowOf(sound).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.fromFile(picked)));
        ShadowLooper.idleMainLooper();
        // The stored URI names the file provider's copy, and the app's private file holds the same
        // three bytes as the picked file.
        assertEquals("content://com.cytatro.fileprovider/sounds/main_sound_cached", new SettingsPrefs(sound).getSoundUri(0));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(sound.getFileStreamPath("main_sound_cached").toPath()));
    }

    @Test
    public void languagePickedBecomesTheAppsLanguage() {
        SettingsLangActivity lang = open(SettingsLangActivity.class);
        RecyclerView list = lang.findViewById(R.id.recyclerView1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The third row is the one whose choice yields the de-DE tag; picking it sets the
        // application locales and closes the screen.
        list.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("de-DE", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertTrue(lang.isFinishing());
    }

    @Test
    public void translateRowOfTheMoreTabSendsTheFilledFormToTheServer() throws Exception {
        SyncServer server = new SyncServer();
        server.start();
        // The host is switched to the local server through custom_host, committed before
        // MainActivity is built.
        new SettingsPrefs(RuntimeEnvironment.getApplication()).prefs.edit().putString("custom_host", server.url()).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((View) main.findViewById(R.id.bottom_navigation_more_text).getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        ((MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_content)).binding.mboundView3.performClick();
        Intent opened = null;
        // At most fifty rounds of 100 ms, about five seconds, before the started intent is read as
        // it is.
        for (int i = 0; i < 50 && opened == null; i++) { // the row waits for its animation to load
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            opened = shadowOf(main).getNextStartedActivity();
        }
        // Robolectric records started activities without launching them, so the recorded intent is
        // used to build the translate screen.
        HelpUsTranslateActivity translate = Robolectric.buildActivity(HelpUsTranslateActivity.class, opened).setup().get();
        translate.binding.edit1.setText("Ann");
        translate.binding.edit2.setText("ann@example.com");
        // The end icon opens a language list; the third item is the one the server later receives
        // as German.
        translate.binding.textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        translate.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && !translate.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        // The first message the server received is the submitted form, keyed by field name.
        Map<String, String> form = server.supportMessages().get(0);
        assertEquals("Ann", form.get("name"));
        assertEquals("ann@example.com", form.get("email"));
        assertEquals("German", form.get("language"));
        assertEquals(Activity.RESULT_OK, shadowOf(translate).getResultCode());
        server.stop();
    }

    @Test
    public void contactFormOfTheMoreTabSendsTheMessageWithTheDeviceDetails() throws Exception {
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        List<Object[]> sent = new ArrayList<>();
        // The support server is not reached: the API the app's DI hands out records the request.
        ((ApplicationComponentImpl) app.generatedComponent()).dataProvider = () -> Proxy.newProxyInstance(AtlasHostApi.class.getClassLoader(),
                new Class<?>[]{AtlasHostApi.class}, (api, method, args) -> {
                    // Methods declared by Object are answered directly, so hashing, identity
                    // equality and toString on the proxy are not recorded as requests.
                    if (method.getDeclaringClass() == Object.class) return method.getName().equals("hashCode") ? (Object) 0 : method.getName().equals("equals") ? api == args[0] : "api";
                    sent.add(args);
                    return new BZResponse();
                });
        // Committed before MainActivity is built, so the More tab offers the contact form.
        new SettingsPrefs(app).prefs.edit().putBoolean("is_ads_blocked", true).commit(); // the form is for paying users

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((View) main.findViewById(R.id.bottom_navigation_more_text).getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        ((MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_content)).binding.mboundView7.performClick();
        ShadowLooper.idleMainLooper();
        // The contact screen is started for a result, so its intent is taken from the for-result
        // queue.
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        contact.binding.firstEditText.setText("Ann");
        contact.binding.secondEditText.setText("ann@example.com");
        contact.binding.thirdEditText.setText("The alarm is late");
        contact.binding.actionButton.performClick();
        for (int i = 0; i < 50 && !contact.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(contact).getResultCode());
        assertEquals("Ann", sent.get(0)[0]);
        assertEquals("ann@example.com", sent.get(0)[1]);
        // The third argument holds the device details, starting with the app's identifier followed
        // by the SDK level.
        assertTrue(((String) sent.get(0)[2]).startsWith("com.cytatro.v535 " + Build.VERSION.SDK_INT));
        assertEquals("The alarm is late", sent.get(0)[3]);
    }
}
