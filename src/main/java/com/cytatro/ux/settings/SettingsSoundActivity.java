/*
 * Lets the user pick a notification sound for six slots, keyed main, blue, red, purple, orange and
 * green, and shows each slot's current sound as its summary. The activity only supplies
 * SoundSettingsFragment, which inflates preferences_sound into the PREFS store, attaches an
 * indexed click listener to each slot's preference and observes four ReminderViewModel event
 * streams. Chosen sounds come back through onActivityResult: request codes 1 to 6 carry a
 * ringtone-picker URI and 11 to 16 a content URI, and both go to saveRingtone, which stores the
 * title and a prepared URI for the slot before the summaries are reloaded. Every result, cancelled
 * or not, first checks whether the active notification channel may bypass Do Not Disturb.
 * prefsManager is set in onAttach and the preference fields in onCreateView, so any method that
 * reads them must run after both.
 */
package com.cytatro.ux.settings;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.preference.Preference;

import app.settings.BaseHiltActivity;
import handlers.FragmentOwnerAccessor;
import app.settings.SoundChoiceHandler;
import app.settings.SoundOptionClickListener;
import app.settings2.EventObserver;
import app.settings2.SettingsPrefs;
import app.settings.FragmentAccessor;
import app.ui.dialogs.NumberPickerSetup;
import app.ui.dialogs.ReminderViewModel;

import com.cytatro.R;

import alarms.AlarmUtils;

import intrinsics.KotlinIntrinsics;

import notifications.ChannelCompat;
import notifications.NotificationHelper;

import com.cytatro.ux.settings.HiltBaseFragment;
import preferences.PreferenceStore;

import reflection.KotlinReflection;

import theme.ThemeUtils;

/**
 * Hosts the sound settings and keeps no state of its own; createSettingsFragment builds a new
 * SoundSettingsFragment on every call.
 */
public final class SettingsSoundActivity extends BaseHiltActivity {

    public SettingsSoundActivity() {
        super(6);
    }

    @Override
    public final Fragment createSettingsFragment() {
        return new SoundSettingsFragment();
    }

    /**
     * The same slot order, 0 main through 5 green, appears in the click listener indices, in
     * saveRingtone and in refreshSummaries, so adding or moving a slot means changing all three
     * together.
     */
    public static final class SoundSettingsFragment extends HiltBaseFragment {
        public static final int INITIAL_INDEX;

        /**
         * Created in onAttach from the attaching context; every read checks it and throws an
         * uninitialized-property exception if onAttach has not run yet.
         */
        public SettingsPrefs prefsManager;

        /**
         * Bound in onCreateView by preference key; a key missing from preferences_sound leaves its
         * field null, which makes onCreateView and refreshSummaries throw.
         */
        public Preference mainPreference, bluePreference, redPreference, purplePreference, orangePreference, greenPreference;

        /**
         * Resolves a ReminderViewModel lazily, so nothing is created until onCreateView first
         * calls getValue to observe its event streams.
         */
        public final ViewModelLazy soundViewModel = ThemeUtils.lazyViewModel(this,
                KotlinReflection.getOrCreateKotlinClass(ReminderViewModel.class),
                new FragmentOwnerAccessor(10, this),
                new FragmentOwnerAccessor(11, this),
                new FragmentAccessor(17, this));

        static {
            INITIAL_INDEX = 0;
            new RingtoneUtils();
        }

        @Override
        public final void onAttach(Context context) {
            KotlinIntrinsics.checkNotNullParameter(context, "context");
            super.onAttach(context);
            // Built here rather than at construction because it needs a Context, which the
            // fragment only has once it is attached.
            prefsManager = new SettingsPrefs(context);
        }

        @Override
        public final void setupPreferences() {
            PreferenceStore preferenceManager = this.preferenceStore;
            // The store is named PREFS and given its storage setting before preferences_sound is
            // inflated, so those settings are already in place when the preferences are added.
            preferenceManager.setSharedPreferencesName("PREFS");
            preferenceManager.setStorageDefault();
            addPreferencesFromResource(R.xml.preferences_sound);
        }

        @Override
        public final void L() {
            // marks the lifecycle callback as handled
            b0 = true;
            // Reloads all six summaries from prefsManager each time this callback runs; it throws
            // unless onAttach and onCreateView have both run first.
            refreshSummaries();
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            KotlinIntrinsics.checkNotNullParameter(inflater, "inflater");
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // Keys must match those in preferences_sound exactly; a missing key leaves the field
            // null and the matching check below throws.
            mainPreference = findPreference("notification_sound5");
            bluePreference = findPreference("notification_sound_blue5");
            redPreference = findPreference("notification_sound_red5");
            purplePreference = findPreference("notification_sound_purple5");
            orangePreference = findPreference("notification_sound_orange5");
            Preference preference = findPreference("notification_sound_green5");
            greenPreference = preference;
            Preference preference1 = mainPreference;
            if (preference1 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("mainPreference");
                throw null;
            }
            // Listener index 0 to 5 follows the slot order main, blue, red, purple, orange, green,
            // the same order saveRingtone and refreshSummaries use.
            preference1.setOnPreferenceClickListener(new SoundOptionClickListener(this, 0));
            Preference preference2 = bluePreference;
            if (preference2 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("bluePreference");
                throw null;
            }
            preference2.setOnPreferenceClickListener(new SoundOptionClickListener(this, 1));
            Preference preference3 = redPreference;
            if (preference3 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("redPreference");
                throw null;
            }
            preference3.setOnPreferenceClickListener(new SoundOptionClickListener(this, 2));
            Preference preference4 = purplePreference;
            if (preference4 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("purplePreference");
                throw null;
            }
            preference4.setOnPreferenceClickListener(new SoundOptionClickListener(this, 3));
            Preference preference5 = orangePreference;
            if (preference5 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("orangePreference");
                throw null;
            }
            preference5.setOnPreferenceClickListener(new SoundOptionClickListener(this, 4));
            if (preference == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("greenPreference");
                throw null;
            }
            preference.setOnPreferenceClickListener(new SoundOptionClickListener(this, 5));
            ((ReminderViewModel) soundViewModel.getValue()).snoozeEvents.observe(r(), new EventObserver(new SoundChoiceHandler(this, 0)));
            ((ReminderViewModel) soundViewModel.getValue()).shareEvents.observe(r(), new EventObserver(new SoundChoiceHandler(this, 1)));
            ((ReminderViewModel) soundViewModel.getValue()).archiveEvents.observe(r(), new EventObserver(new SoundChoiceHandler(this, 2)));
            ((ReminderViewModel) soundViewModel.getValue()).restoreEvents.observe(r(), new EventObserver(new SoundChoiceHandler(this, 3)));
            // The view is returned only after all six click listeners and the four observers, each
            // EventObserver wrapping a SoundChoiceHandler with index 0 to 3 and using r() as
            // lifecycle owner, are registered.
            return view;
        }

        /**
         * Maps a request code to a slot: codes 1 to 6 give slot code minus 1 and codes 11 to 16
         * give slot code minus 11, so 13 gives slot 2 with cache name red_sound_cached. For that
         * slot it stores the ringtone's title, then passes the URI through
         * RingtoneUtils.prepareRingtone and stores the string form of the URI that call returns.
         */
        public final void saveRingtone(int requestCode, Uri uri) {
            FragmentActivity activity = i();
            // Without an activity nothing is saved, because the ringtone lookup, the title and the
            // URI preparation all need it as the context.
            if (activity == null) {
                return;
            }
            Ringtone ringtone = RingtoneManager.getRingtone(activity, uri);
            switch (requestCode) {
                case 1:
                case 11: {
                    SettingsPrefs settingsPrefs = prefsManager;
                    if (settingsPrefs == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                        throw null;
                    }
                    String title = ringtone.getTitle(activity);
                    KotlinIntrinsics.checkNotNullParameter(title, "sound");
                    // The title is saved before the URI is prepared, so if prepareRingtone throws,
                    // the slot keeps the new title together with its old URI.
                    AlarmUtils.setSoundTitle(settingsPrefs, 0, title);
                    Uri newUri = RingtoneUtils.prepareRingtone(activity, uri, "main_sound_cached");
                    SettingsPrefs settingsPrefs2 = prefsManager;
                    if (settingsPrefs2 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                        throw null;
                    }
                    AlarmUtils.setSoundUri(settingsPrefs2, activity, 0, newUri.toString());
                    break;
                }
                case 2:
                case 12: {
                    SettingsPrefs settingsPrefs3 = prefsManager;
                    if (settingsPrefs3 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                        throw null;
                    }
                    String title2 = ringtone.getTitle(activity);
                    KotlinIntrinsics.checkNotNullExpressionValue(title2, "getTitle(...)");
                    AlarmUtils.setSoundTitle(settingsPrefs3, 1, title2);
                    Uri newUri2 = RingtoneUtils.prepareRingtone(activity, uri, "blue_sound_cached");
                    SettingsPrefs settingsPrefs4 = prefsManager;
                    if (settingsPrefs4 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                        throw null;
                    }
                    AlarmUtils.setSoundUri(settingsPrefs4, activity, 1, newUri2.toString());
                    break;
                }
                case 3:
                case 13: {
                    SettingsPrefs settingsPrefs5 = prefsManager;
                    if (settingsPrefs5 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                        throw null;
                    }
                    String title3 = ringtone.getTitle(activity);
                    KotlinIntrinsics.checkNotNullExpressionValue(title3, "getTitle(...)");
                    AlarmUtils.setSoundTitle(settingsPrefs5, 2, title3);
                    Uri newUri3 = RingtoneUtils.prepareRingtone(activity, uri, "red_sound_cached");
                    SettingsPrefs settingsPrefs6 = prefsManager;
                    if (settingsPrefs6 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                        throw null;
                    }
                    AlarmUtils.setSoundUri(settingsPrefs6, activity, 2, newUri3.toString());
                    break;
                }
                case 4:
                case 14: {
                    SettingsPrefs settingsPrefs7 = prefsManager;
                    if (settingsPrefs7 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                        throw null;
                    }
                    String title4 = ringtone.getTitle(activity);
                    KotlinIntrinsics.checkNotNullExpressionValue(title4, "getTitle(...)");
                    AlarmUtils.setSoundTitle(settingsPrefs7, 3, title4);
                    Uri newUri4 = RingtoneUtils.prepareRingtone(activity, uri, "purple_sound_cached");
                    SettingsPrefs settingsPrefs8 = prefsManager;
                    if (settingsPrefs8 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                        throw null;
                    }
                    AlarmUtils.setSoundUri(settingsPrefs8, activity, 3, newUri4.toString());
                    break;
                }
                case 5:
                case 15: {
                    SettingsPrefs settingsPrefs9 = prefsManager;
                    if (settingsPrefs9 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                        throw null;
                    }
                    String title5 = ringtone.getTitle(activity);
                    KotlinIntrinsics.checkNotNullExpressionValue(title5, "getTitle(...)");
                    AlarmUtils.setSoundTitle(settingsPrefs9, 4, title5);
                    Uri newUri5 = RingtoneUtils.prepareRingtone(activity, uri, "orange_sound_cached");
                    SettingsPrefs settingsPrefs10 = prefsManager;
                    if (settingsPrefs10 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                        throw null;
                    }
                    AlarmUtils.setSoundUri(settingsPrefs10, activity, 4, newUri5.toString());
                    break;
                }
                case 6:
                case 16: {
                    SettingsPrefs settingsPrefs11 = prefsManager;
                    if (settingsPrefs11 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                        throw null;
                    }
                    String title6 = ringtone.getTitle(activity);
                    KotlinIntrinsics.checkNotNullExpressionValue(title6, "getTitle(...)");
                    AlarmUtils.setSoundTitle(settingsPrefs11, 5, title6);
                    Uri newUri6 = RingtoneUtils.prepareRingtone(activity, uri, "green_sound_cached");
                    SettingsPrefs settingsPrefs12 = prefsManager;
                    if (settingsPrefs12 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                        throw null;
                    }
                    AlarmUtils.setSoundUri(settingsPrefs12, activity, 5, newUri6.toString());
                    break;
                }
                // Codes outside 1 to 6 and 11 to 16 leave every slot unchanged.
                default:
                    break;
            }
        }

        /**
         * Below API 26 this does nothing, because notification channels exist only from API 26 on.
         */
        public final void checkDndMode() {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 26) {
                FragmentActivity activity = i();
                if (activity == null) {
                    return;
                }
                NotificationHelper helper = new NotificationHelper(activity);
                SettingsPrefs settingsPrefs = prefsManager;
                NotificationChannel channel = null;
                if (settingsPrefs == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                    throw null;
                }
                // The id is the fixed prefix plus the stored suffix, so a suffix of 2 gives
                // channel_active_2.
                String channelId = "channel_active_".concat(settingsPrefs.getChannelSuffix());
                if (sdk >= 26) {
                    channel = ChannelCompat.getNotificationChannel(helper.notificationManager, channelId);
                }
                // the active reminder channel is allowed to bypass Do Not Disturb
                boolean dndChanged = channel != null && channel.canBypassDnd();
                // The dialog appears on every call where the channel exists and canBypassDnd
                // returns true; a channel that is not found gives null and no dialog.
                if (dndChanged) {
                    NumberPickerSetup.instance.showMessageDialog(0, this, "Do Not Disturb mode configuration changed!");
                }
            }
        }

        /**
         * Sets each slot's summary from AlarmUtils.getSoundSummary for slots 0 to 5 in order,
         * checking prefsManager again before each slot; an unbound preference or a missing
         * prefsManager throws before any later slot is updated.
         */
        public final void refreshSummaries() {
            Preference preference = mainPreference;
            if (preference == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("mainPreference");
                throw null;
            }
            SettingsPrefs settingsPrefs = prefsManager;
            if (settingsPrefs == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                throw null;
            }
            preference.setSummary(AlarmUtils.getSoundSummary(settingsPrefs, 0));
            Preference preference2 = bluePreference;
            if (preference2 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("bluePreference");
                throw null;
            }
            SettingsPrefs settingsPrefs2 = prefsManager;
            if (settingsPrefs2 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                throw null;
            }
            preference2.setSummary(AlarmUtils.getSoundSummary(settingsPrefs2, 1));
            Preference preference3 = redPreference;
            if (preference3 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("redPreference");
                throw null;
            }
            SettingsPrefs settingsPrefs3 = prefsManager;
            if (settingsPrefs3 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                throw null;
            }
            preference3.setSummary(AlarmUtils.getSoundSummary(settingsPrefs3, 2));
            Preference preference4 = purplePreference;
            if (preference4 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("purplePreference");
                throw null;
            }
            SettingsPrefs settingsPrefs4 = prefsManager;
            if (settingsPrefs4 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                throw null;
            }
            preference4.setSummary(AlarmUtils.getSoundSummary(settingsPrefs4, 3));
            Preference preference5 = orangePreference;
            if (preference5 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("orangePreference");
                throw null;
            }
            SettingsPrefs settingsPrefs5 = prefsManager;
            if (settingsPrefs5 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                throw null;
            }
            preference5.setSummary(AlarmUtils.getSoundSummary(settingsPrefs5, 4));
            Preference preference6 = greenPreference;
            if (preference6 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("greenPreference");
                throw null;
            }
            SettingsPrefs settingsPrefs6 = prefsManager;
            if (settingsPrefs6 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                throw null;
            }
            preference6.setSummary(AlarmUtils.getSoundSummary(settingsPrefs6, 5));
        }

        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Runs before the result check, so a cancelled or failed result still triggers the Do
            // Not Disturb check.
            checkDndMode();
            // -1 is Activity.RESULT_OK; any other result returns here, so nothing is saved and
            // summaries are not reloaded.
            if (resultCode != -1) {
                return;
            }
            Uri uri = null;
            switch (requestCode) {
                // sound chosen with the system ringtone picker
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    if (data != null) {
                        // The system ringtone picker returns its choice in the
                        // EXTRA_RINGTONE_PICKED_URI extra, which is null when Silent is picked,
                        // and a null URI saves nothing.
                        uri = (Uri) data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                    }
                    if (uri != null) {
                        saveRingtone(requestCode, uri);
                    }
                    break;
                // sound chosen as a file
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    if (data != null) {
                        // A file chooser returns the chosen content as the result's data URI
                        // rather than as an extra.
                        uri = data.getData();
                    }
                    if (uri != null) {
                        saveRingtone(requestCode, uri);
                    }
                    break;
                default:
                    break;
            }
            // Summaries are reloaded after every OK result, including request codes that saved
            // nothing.
            refreshSummaries();
        }
    }
}
