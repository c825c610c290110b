/*
 * Hosts the preference screen for repeat settings. The activity lazily obtains a RepeatViewModel
 * and, in onCreate, observes its periodState through ClickAction. RepeatFragment loads
 * R.xml.preferences_repeat in c0 and builds SettingsPrefs in B. In D it wires the period and times
 * preferences to onPeriodChange and onTimesChange and fills both summaries from stored values. D
 * also sets the times preference's visibility from the period and observes timesState. D depends
 * on prefsManager, so B has to run first.
 */
package com.cytatro.ux.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.preference.Preference;

import app.pridator.ActivityViewModelProvider;
import app.settings.BaseHiltActivity;
import app.settings.FragmentAccessor;
import app.settings.RepeatViewModel;
import app.settings2.EventObserver;
import app.settings2.SettingsPrefs;
import activities.ActivityExtrasProducer;
import app.ui.ClickAction;
import handlers.FragmentOwnerAccessor;

import com.cytatro.R;

import d1.m_2;

import xa.q;

public final class SettingsRepeatActivity extends BaseHiltActivity {
    public static final int $stable;

    public final ViewModelLazy viewModel;

    static {
        $stable = 0;
    }

    public SettingsRepeatActivity() {
        super(5);
        ActivityViewModelProvider activityViewModelFactory = new ActivityViewModelProvider(this, 24);
        // The arguments follow ViewModelLazy's order (class, store producer, factory producer,
        // extras producer); the view model is created on the first getValue().
        this.viewModel = new ViewModelLazy(q.a(RepeatViewModel.class), new ActivityViewModelProvider(this, 25), activityViewModelFactory, new ActivityExtrasProducer(this, 27));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RepeatViewModel) this.viewModel.getValue()).periodState.observe(this, new EventObserver(new ClickAction(this, 3)));
    }

    @Override
    public final Fragment createSettingsFragment() {
        return new RepeatFragment();
    }

    public static final class RepeatFragment extends m_2 {
        public static final int $stable;
        public Preference repeatPeriodPreference;
        public Preference repeatTimesPreference;

        public SettingsPrefs prefsManager;

        public final ViewModelLazy viewModel;

        static {
            $stable = 0;
        }

        public RepeatFragment() {
            this.viewModel = s6.b0_2.e(this, q.a(RepeatViewModel.class), new FragmentAccessor(8, this), new FragmentOwnerAccessor(17, this), new FragmentAccessor(9, this));
        }

        @Override
        public final void B(Context context) {
            ma.d_2.n(context, "context");
            super.B(context);
            // Built from the attach context itself, so prefsManager is set whenever this runs.
            this.prefsManager = new SettingsPrefs(context);
        }

        @Override
        public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ma.d_2.n(inflater, "inflater");
            View view = super.D(inflater, container, savedInstanceState);
            // A null lookup for either key ends in throw null at the checks below.
            this.repeatPeriodPreference = b0("repeat_period2");
            this.repeatTimesPreference = b0("repeat_times2");
            Preference preference = this.repeatPeriodPreference;
            if (preference == null) {
                ma.d_2.E("repeatPeriodPreference");
                throw null;
            }
            // Each listener comes from the lazily obtained RepeatViewModel, so that view model is
            // created here at the latest.
            preference.setOnPreferenceChangeListener(((RepeatViewModel) this.viewModel.getValue()).onPeriodChange);
            Preference preference2 = this.repeatTimesPreference;
            if (preference2 == null) {
                ma.d_2.E("repeatTimesPreference");
                throw null;
            }
            preference2.setOnPreferenceChangeListener(((RepeatViewModel) this.viewModel.getValue()).onTimesChange);
            Preference preference3 = this.repeatPeriodPreference;
            if (preference3 == null) {
                ma.d_2.E("repeatPeriodPreference");
                throw null;
            }
            SettingsPrefs settingsPrefs = this.prefsManager;
            if (settingsPrefs == null) {
                ma.d_2.E("prefsManager");
                throw null;
            }
            // The stored period is a decimal string, default "2", used as an index into
            // R.array.prefs_repeat_period_entries, so "2" shows entry 2. A non-numeric value makes
            // Integer.valueOf throw NumberFormatException, and an index past the array throws
            // ArrayIndexOutOfBoundsException. The stored values must therefore match the entries
            // array.
            String[] stringArray = settingsPrefs.resources.getStringArray(R.array.prefs_repeat_period_entries);
            SharedPreferences sharedPreferences = settingsPrefs.prefs;
            String defaultPeriod = "2";
            String string = sharedPreferences.getString("repeat_period2", "2");
            Number number = Integer.valueOf(string == null ? "2" : string);
            ma.d_2.m(number, "valueOf(...)");
            String str = stringArray[number.intValue()];
            ma.d_2.m(str, "get(...)");
            preference3.setSummary(str);
            Preference preference4 = this.repeatTimesPreference;
            if (preference4 == null) {
                ma.d_2.E("repeatTimesPreference");
                throw null;
            }
            SettingsPrefs settingsPrefs2 = this.prefsManager;
            if (settingsPrefs2 == null) {
                ma.d_2.E("prefsManager");
                throw null;
            }
            // The period is read a second time with the same default, so a missing value is
            // treated as "2", just as for the summary above.
            String period = settingsPrefs2.prefs.getString("repeat_period2", "2");
            // Repeat times only matter when a repeat period is set
            boolean visible = !ma.d_2.e(period != null ? period : defaultPeriod, "0");
            // setVisible writes the flag only when visibility changes, then notifies the
            // hierarchy. Period "0" hides the repeat count.
            preference4.setVisible(visible);
            Preference preference5 = this.repeatTimesPreference;
            if (preference5 == null) {
                ma.d_2.E("repeatTimesPreference");
                throw null;
            }
            SettingsPrefs settingsPrefs3 = this.prefsManager;
            if (settingsPrefs3 == null) {
                ma.d_2.E("prefsManager");
                throw null;
            }
            // getRepeatTimes() is used one-based: a count of 1 shows entry 0 of
            // R.array.prefs_repeat_times_entries. The value must lie between 1 and the array
            // length.
            String str2 = settingsPrefs3.resources.getStringArray(R.array.prefs_repeat_times_entries)[settingsPrefs3.getRepeatTimes() - 1];
            ma.d_2.m(str2, "get(...)");
            preference5.setSummary(str2);
            ((RepeatViewModel) this.viewModel.getValue()).timesState.observe(r(), new EventObserver(new ClickAction(this, 4)));
            return view;
        }

        @Override
        public final void c0() {
            // Same calls as PermNotifyFragment.c0, loading R.xml.preferences_repeat after "PREFS"
            // is passed to the manager.
            d1.t_2 preferenceManager = this.t0;
            preferenceManager.d("PREFS");
            preferenceManager.c();
            a0(R.xml.preferences_repeat);
        }
    }
}
