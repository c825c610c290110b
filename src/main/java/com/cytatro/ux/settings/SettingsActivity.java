/*
 * Shows the notification settings screen, where the vibration pattern and LED colour choices are
 * kept in the private shared-preferences file "PREFS". SettingsFragment inflates R.xml.preferences
 * in onCreate. In onCreateView it attaches change listeners that turn each newly chosen value into
 * its display label. In onResume it writes labels for the stored values through
 * Prefs.PrefsWrapper. The activity hands that fragment to BasePreferenceActivity and reports
 * onStart and onStop to GaiUtils.
 */
package com.cytatro.ux.settings;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;

public class SettingsActivity extends BasePreferenceActivity {
    @SuppressWarnings("unused")
    private static final String TAG = SettingsActivity.class.getSimpleName();

    /**
     * Launches the screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @SuppressWarnings("UnusedDeclaration")
    public static class SettingsFragment extends PreferenceFragment {
        private Prefs.PrefsWrapper prefsWrapper;
        private Preference vibrationPreference;
        private Preference ledPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PreferenceManager prefsManager = this.getPreferenceManager();
            // Name and mode must be set before addPreferencesFromResource so the inflated
            // preferences read and write "PREFS" instead of the default preferences file; mode 0
            // is Context.MODE_PRIVATE.
            prefsManager.setSharedPreferencesName("PREFS");
            prefsManager.setSharedPreferencesMode(0);
            addPreferencesFromResource(R.xml.preferences);
            prefsWrapper = new Prefs.PrefsWrapper(getActivity());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // These fields are assigned only here, which is why setSummaries checks them for null.
            vibrationPreference = findPreference("notification_vibration");
            vibrationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The stored value is read as an integer index into the entries array, so "2"
                    // shows the third label; values must run 0..n-1 in entry order. Returning true
                    // lets the new value be saved.
                    preference.setSummary(getResources().getStringArray(R.array.prefs_vibration_entries)[Integer.valueOf("" + newValue)]);
                    return true;
                }
            });

            ledPreference = findPreference("notification_led");
            ledPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    preference.setSummary(getResources().getStringArray(R.array.prefs_led_entries)[Integer.valueOf("" + newValue)]);
                    return true;
                }
            });
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();

            setSummaries();
        }

        /**
         * Listeners fire only on changes made on this screen, so this sets labels for values
         * stored earlier; the names come from PrefsWrapper rather than from the entries arrays.
         */
        private void setSummaries() {
            if (vibrationPreference != null) {
                vibrationPreference.setSummary(prefsWrapper.getVibrationPatternName());
            }
            if (ledPreference != null) {
                ledPreference.setSummary(prefsWrapper.getLedColorName(getActivity()));
            }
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
