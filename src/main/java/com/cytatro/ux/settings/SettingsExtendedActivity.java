/*
 * Shows the extended settings screen: language, theme, first day of week, week numbers, minimum
 * minute range, archiving, orientation, sign-out, ads and backup, all stored in the private
 * "PREFS" file. SettingsFragment inflates R.xml.preferences_extended in onCreate. In onCreateView
 * it wires listeners that relabel changed items and prompt for a restart, and it removes items
 * that do not apply to the current login and ads state. onResume rewrites every label from the
 * stored values via Prefs.PrefsWrapper. Sign-out goes through a confirmation dialog whose positive
 * button, reported back through AlertDialogFragment.Callback, performs the sign-out.
 */
package com.cytatro.ux.settings;

import android.accounts.AuthenticatorException;
import android.app.Fragment;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.ads.AdsCardView;
import com.cytatro.core.model.dto.User;
import com.cytatro.utils.AccountUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.utils.dialogs.AlertDialogFragment;
import com.cytatro.utils.dialogs.DialogUtils;

public class SettingsExtendedActivity extends BasePreferenceActivity {
    @SuppressWarnings("unused")
    private static final String TAG = SettingsExtendedActivity.class.getSimpleName();

    @SuppressWarnings("UnusedDeclaration")
    public static class SettingsFragment extends PreferenceFragment implements AlertDialogFragment.Callback {
        /**
         * These keys must match the keys declared in R.xml.preferences_extended.
         */
        private static final String KEY_SCREEN = "key_screen";
        private static final String KEY_SIGN_OUT = "key_sign_out";
        private static final String KEY_ADS = "key_ads";
        private static final String KEY_BACKUP = "key_backup";

        private Prefs.PrefsWrapper prefsWrapper;
        private AccountUtils accountUtils;
        private Preference firstDayOfWeekPreference;
        private Preference minMinutesRangePreference;
        private Preference langPreference;
        private Preference orientationPreference;
        private Preference appThemePreference;
        private Preference signOutPreference;
        private Preference archivePreference;
        private CheckBoxPreference adsPreference;
        private Preference backupPreference;

        /**
         * Items are removed from this group, so the sign-out, ads and backup entries must be its
         * direct children for removePreference to find them.
         */
        private PreferenceScreen preferenceScreen;

        private Preference weekNumberPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Name and mode are set before inflation so every item reads and writes "PREFS"; mode
            // 0 is Context.MODE_PRIVATE.
            PreferenceManager prefsManager = this.getPreferenceManager();
            prefsManager.setSharedPreferencesName("PREFS");
            prefsManager.setSharedPreferencesMode(0);
            addPreferencesFromResource(R.xml.preferences_extended);
            prefsWrapper = new Prefs.PrefsWrapper(getActivity());
            accountUtils = new AccountUtils(getActivity());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            preferenceScreen = (PreferenceScreen) findPreference(KEY_SCREEN);
            langPreference = findPreference("lang");
            langPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Language values are strings, so the label is found by the value's position
                    // in the values array; with no match (-1) the old label stays, but the restart
                    // toast still shows.
                    int langIndex = findStringPosition(getResources().getStringArray(R.array.prefs_language_values), (String) newValue);
                    if (langIndex > -1) {
                        preference.setSummary(getResources().getStringArray(R.array.prefs_language_entries)[langIndex]);
                    }
                    Toast.makeText(getActivity(), R.string.restart_app_for_changes, Toast.LENGTH_LONG).show();
                    return true;
                }
            });

            appThemePreference = findPreference("app_theme");
            appThemePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Stored theme values must be AppTheme constant names, since Enum.valueOf
                    // accepts nothing else.
                    preference.setSummary(Prefs.AppTheme.valueOf((String) newValue).getName());
                    Toast.makeText(getActivity(), R.string.restart_app_for_changes, Toast.LENGTH_LONG).show();
                    return true;
                }
            });

            firstDayOfWeekPreference = findPreference("first_day_of_week");
            firstDayOfWeekPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Changing the first day also resets the stored main tab to 0 and flags the
                    // day as explicitly chosen, before the label is updated.
                    prefsWrapper.setMainTab(0);
                    prefsWrapper.setFirstDayOfWeekSet(true);
                    int dayPosition = findStringPosition(getResources().getStringArray(R.array.prefs_first_day_of_week_values), (String) newValue);
                    if (dayPosition > -1) {
                        preference.setSummary(getResources().getStringArray(R.array.prefs_first_day_of_week_entries)[dayPosition]);
                    }
                    return true;
                }
            });

            weekNumberPreference = findPreference("calendar_week_number");
            weekNumberPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Toggling week numbers resets the stored main tab to 0 as well; no label is
                    // changed.
                    prefsWrapper.setMainTab(0);
                    return true;
                }
            });

            minMinutesRangePreference = findPreference("min_minutes_range");
            minMinutesRangePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    int minutes = Integer.valueOf("" + newValue);
                    // entries go in steps of 5 minutes
                    int position = (minutes / 5);
                    preference.setSummary(getResources().getStringArray(R.array.prefs_min_minutes_range_entries)[position]);
                    return true;
                }
            });


            archivePreference = findPreference("archive_completed");
            archivePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Toast.makeText(getActivity(), R.string.restart_app_for_changes, Toast.LENGTH_LONG).show();
                    return true;
                }
            });

            orientationPreference = findPreference("orientation");
            orientationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Toast.makeText(getActivity(), R.string.restart_app_for_changes, Toast.LENGTH_LONG).show();
                    // The orientation value is used directly as an index, so "1" shows the second
                    // entry.
                    preference.setSummary(getResources().getStringArray(R.array.prefs_orientation_entries)[Integer.valueOf("" + newValue)]);
                    return true;
                }
            });

            signOutPreference = findPreference(KEY_SIGN_OUT);
            signOutPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Only the confirmation is shown here; signing out happens in
                    // onDialogPositiveBtnClick when the user accepts, with this fragment as the
                    // dialog's callback target.
                    DialogUtils.showAlert(SettingsFragment.this, -1, R.string.are_you_sure, R.string.ok);
                    return true;
                }
            });

            // Logged-out users get no sign-out item; logged-in users see their email as its
            // summary when the account has one.
            if (!accountUtils.isLoggedIn()) {
                preferenceScreen.removePreference(signOutPreference);
            } else {
                User user = null;
                try {
                    user = accountUtils.getUser();
                } catch (AuthenticatorException ignored) {
                }
                if (user != null && user.email != null) {
                    signOutPreference.setSummary(user.email);
                }
            }

            adsPreference = (CheckBoxPreference) findPreference(KEY_ADS);
            // Checked means ads are not blocked.
            adsPreference.setChecked(!prefsWrapper.isAdsBlocked());
            adsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // By the time this listener runs, the checkbox has already toggled itself, so
                    // each branch sets it back to match the blocked flag. A tap therefore never
                    // changes the box directly: while ads are shown it opens BlockAdsActivity, and
                    // once they are blocked it only shows a toast.
                    if (!prefsWrapper.isAdsBlocked()) {
                        adsPreference.setChecked(true);
                        BlockAdsActivity.startFromSettings(getActivity());
                    } else {
                        adsPreference.setChecked(false);
                        Toast.makeText(getActivity(), R.string.block_ads_screen_title, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            });

            // The ads item is dropped entirely when AdsCardView reports ads unavailable for this
            // context and preferences.
            if (!AdsCardView.isAdsAvailable(getActivity(), prefsWrapper)) {
                preferenceScreen.removePreference(adsPreference);
            }

            backupPreference = findPreference(KEY_BACKUP);
            // Backup is shown only to logged-out users, the reverse of the sign-out item, so for a
            // given login state only one of the two remains.
            if (accountUtils.isLoggedIn()) {
                preferenceScreen.removePreference(backupPreference);
            }
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();

            setSummaries();
        }

        /**
         * Runs on every resume, so labels and the ads checkbox catch up with changes made
         * elsewhere, such as blocking ads in BlockAdsActivity and coming back.
         */
        private void setSummaries() {
            if (firstDayOfWeekPreference != null) {
                // The first day is stored as an int, so it is turned into a string to match the
                // string values array.
                int dayPosition = findStringPosition(getResources().getStringArray(R.array.prefs_first_day_of_week_values), prefsWrapper.getFirstDayOfWeek() + "");
                if (dayPosition > -1) {
                    firstDayOfWeekPreference.setSummary(getResources().getStringArray(R.array.prefs_first_day_of_week_entries)[dayPosition]);
                }
            }

            if (minMinutesRangePreference != null) {
                int minutes = prefsWrapper.getMinMinutesRange();
                // Same five-minute steps as the change listener: 30 stored minutes gives index 6.
                int position = (int) (minutes / 5);
                minMinutesRangePreference.setSummary(getResources().getStringArray(R.array.prefs_min_minutes_range_entries)[position]);
            }

            if (langPreference != null) {
                int langIndex = findStringPosition(getResources().getStringArray(R.array.prefs_language_values), prefsWrapper.getLang());
                if (langIndex > -1) {
                    langPreference.setSummary(getResources().getStringArray(R.array.prefs_language_entries)[langIndex]);
                }
            }

            if (appThemePreference != null) {
                appThemePreference.setSummary(prefsWrapper.getAppTheme().getName());
            }

            if (orientationPreference != null) {
                orientationPreference.setSummary(prefsWrapper.getOrientationName(getActivity()));
            }

            if (adsPreference != null) {
                adsPreference.setChecked(!prefsWrapper.isAdsBlocked());
            }
        }

        /**
         * Linear scan that returns the index of the first element equal to the target, or -1 when
         * none matches or the array is empty.
         */
        private int findStringPosition(String[] languagArray, String lang) {
            int langPosition = -1;
            for (int i = 0; i < languagArray.length; i++) {
                if (languagArray[i].equals(lang)) {
                    langPosition = i;
                    break;
                }
            }
            return langPosition;
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onDialogPositiveBtnClick(int targetId) {
            // The item is disabled rather than removed, so it stays visible but inert until the
            // screen is built again; targetId is not consulted.
            accountUtils.signOut();
            signOutPreference.setEnabled(false);
        }

        @Override
        public void onDialogNeutralBtnClick(int targetId) {
        }

        @Override
        public void onDialogNegativeBtnClick(int targetId) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the app's Application class to be BZApplication; the tracker returned
        // is not kept here.
        BZApplication application = (BZApplication) getApplication();
        application.getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GaiUtils.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GaiUtils.activityStop(this);
    }

    @Override
    protected Fragment getPreferencesFragment() {
        return new SettingsFragment();
    }
}
