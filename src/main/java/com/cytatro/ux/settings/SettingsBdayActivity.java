/*
 * Birthday settings screen: the activity only hosts BdayPrefsFragment, which loads
 * preferences_bday into the PREFS file. When its view is created, the fragment wires the
 * in-advance, color and time preferences to listeners from a SettingsViewModel. It also subscribes
 * BdaySettingsListener instances to two of that model's streams and to a ReminderViewModel's
 * birthday events. updateSummaries, run from L, turns stored values into summary text for the
 * first two preferences and hands the formatted birthday time, wrapped in an Event, to the view
 * model's mutableStatus.
 */
package com.cytatro.ux.settings;

import activities.FragmentExtrasProducer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e1_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.preference.Preference;

import com.cytatro.R;

import dates.DateUtils;

import s6.b0_2;

import intrinsics.KotlinIntrinsics;

import java.util.Calendar;

import prefscreen.BasePreferenceFragment;
import prefscreen.PreferenceStorage;

import reflection.KotlinClasses;

import app.settings.BaseHiltActivity;
import app.settings.BdaySettingsListener;
import app.settings.SettingsViewModel;

import app.settings2.Event;
import app.settings2.EventObserver;
import app.settings2.SettingsPrefs;

import app.reminders.TimeFormatStyle;
import app.reminders.TimeWrapper;

import app.ui.dialogs.ReminderViewModel;

public final class SettingsBdayActivity extends BaseHiltActivity {
    public SettingsBdayActivity() {
        super(2);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final Fragment createSettingsFragment() {
        return new BdayPrefsFragment();
    }

    public static final class BdayPrefsFragment extends BasePreferenceFragment {
        public static final int $stable;
        public SettingsPrefs prefsManager;
        public Preference inAdvancePreference;
        public Preference bDayColorPreference;
        public Preference bDayTimePreference;
        /**
         * Both lazies create their model on the first getValue; the second uses this fragment's
         * own default view model factory as its factory producer.
         */
        public final ViewModelLazy bdayViewModelLazy = b0_2.e(this, KotlinClasses.of(SettingsViewModel.class), new e1_2(27, this), new FragmentExtrasProducer(this, 11), new e1_2(28, this));
        public final ViewModelLazy settingsViewModelLazy = b0_2.e(this, KotlinClasses.of(ReminderViewModel.class), new e1_2(29, this), new FragmentExtrasProducer(this, 12),
                (kotlin.jvm.functions.Function0) this::getDefaultViewModelProviderFactory);

        static {
            $stable = 0;
        }

        @Override
        public final void B(Context context) {
            KotlinIntrinsics.checkNotNullParameter(context, "context");
            super.B(context);
            prefsManager = new SettingsPrefs(context);
        }

        @Override
        public final View D(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
            KotlinIntrinsics.checkNotNullParameter(inflater, "inflater");
            View view = super.D(inflater, group, bundle);
            // Each key must exist in preferences_bday, because findPreference returns null
            // otherwise and the checks below throw.
            inAdvancePreference = findPreference("remind_before_interval");
            bDayColorPreference = findPreference("bday_color");
            bDayTimePreference = findPreference("bday_time");
            Preference preference = inAdvancePreference;
            if (preference == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("inAdvancePreference");
                throw null;
            }
            preference.setOnPreferenceChangeListener(getBdayViewModel().inAdvanceListener);
            Preference preference1 = bDayColorPreference;
            if (preference1 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("bDayColorPreference");
                throw null;
            }
            preference1.setOnPreferenceChangeListener(getBdayViewModel().bdayColorListener);
            Preference preference2 = bDayTimePreference;
            if (preference2 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("bDayTimePreference");
                throw null;
            }
            // The time entry reacts to clicks, not to value changes, unlike the two entries above.
            preference2.setOnPreferenceClickListener(getBdayViewModel().defaultListener);
            // Listener indices 0 and 1 tell apart the status and updates streams, and index 2 the
            // reminder model's birthday events; each listener is wrapped in an EventObserver.
            getBdayViewModel().status.d(r(), new EventObserver(new BdaySettingsListener(this, 0)));
            getBdayViewModel().updates.d(r(), new EventObserver(new BdaySettingsListener(this, 1)));
            ((ReminderViewModel) settingsViewModelLazy.getValue()).birthdayEvents.d(r(), new EventObserver(new BdaySettingsListener(this, 2)));
            return view;
        }

        @Override
        public final void L() {
            b0 = true;
            // Summaries are rebuilt on each L call, so values changed elsewhere appear once it
            // runs again.
            updateSummaries();
        }

        @Override
        public final void onCreatePreferences() {
            PreferenceStorage storage = this.preferenceStorage;
            storage.setSharedPreferencesName("PREFS");
            storage.usePrivateMode();
            addPreferencesFromResource(R.xml.preferences_bday);
        }

        public final SettingsViewModel getBdayViewModel() {
            return (SettingsViewModel) bdayViewModelLazy.getValue();
        }

        public final void updateSummaries() {
            SettingsPrefs prefs = prefsManager;
            if (prefs == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                throw null;
            }
            // The interval is stored in minutes; the entries are whole days.
            int index = (int) prefs.getRemindBeforeInterval() / 1440;
            Preference preference = inAdvancePreference;
            if (preference == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("inAdvancePreference");
                throw null;
            }
            // The index picks the entry directly: 2880 minutes gives 2, and 2000 gives 1 because
            // integer division drops the remainder. A value at or beyond the array's length times
            // 1440 throws ArrayIndexOutOfBoundsException.
            preference.setSummary(o().getStringArray(R.array.prefs_in_advance_interval_entries)[index]);
            Preference preference1 = bDayColorPreference;
            if (preference1 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("bDayColorPreference");
                throw null;
            }
            String[] stringArray = o().getStringArray(R.array.prefs_bday_color_entries);
            SettingsPrefs prefs1 = prefsManager;
            if (prefs1 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                throw null;
            }
            // The color is stored as a numeric string with "1" as default, then parsed and used
            // directly as the entry index; "2" shows the third entry, and a non-numeric value
            // throws NumberFormatException.
            String string = prefs1.preferences.getString("bday_color", "1");
            KotlinIntrinsics.checkNotNull(string);
            Number number = Integer.valueOf(string);
            KotlinIntrinsics.checkNotNullExpressionValue(number, "valueOf(...)");
            preference1.setSummary(stringArray[number.intValue()]);
            SettingsViewModel bdayViewModel = getBdayViewModel();
            // Birthday time is fractional hours: 9.5 gives 09:30, and minutes are rounded, so
            // 9.33 gives 09:20.
            float bdayTime = bdayViewModel.prefsManager.getBirthdayTime();
            int hour = (int) bdayTime;
            Calendar calendar = Calendar.getInstance();
            // Seconds keep the
            // current time's value.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            // A fraction close to 1 rounds to 60 minutes: 9.999 gives 60, and the default lenient
            // Calendar rolls that over to 10:00.
            calendar.set(Calendar.MINUTE, Math.round((bdayTime - hour) * 60));
            // The filled calendar is converted to the app's TimeWrapper before formatting.
            TimeWrapper time = DateUtils.fromCalendar(calendar, true);
            // The time text, formatted in TIME style, is wrapped in an Event and handed to the
            // view model's mutableStatus.
            bdayViewModel.mutableStatus.j(new Event(bdayViewModel.formatter.format(time, TimeFormatStyle.TIME)));
        }
    }
}
