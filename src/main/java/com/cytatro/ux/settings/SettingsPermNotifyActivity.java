/*
 * Hosts the preference screen for the permanent notification options. The activity lazily obtains
 * a ContentOptionsViewModel and, in onCreate, observes its selectedState and filterState events
 * through PermNotifyClickHandler. PermNotifyFragment loads R.xml.preferences_perm_notify in c0 and
 * gets SettingsPrefs in B. In D it looks up four preferences by key, attaches listeners taken from
 * its ContentOptionsViewModel, and writes the time-filter and theme summaries from the stored
 * values. D also observes sortEvents and durationSelected on a ReminderViewModel through
 * TimeFilterHandler. D needs prefsManager, so B has to run before it.
 */
package com.cytatro.ux.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.preference.Preference;

import app.pridator.ActivityViewModelProvider;
import app.settings.BaseHiltActivity;
import app.settings.ContentOptionsViewModel;
import app.settings.FragmentAccessor;
import app.settings.PermNotifyClickHandler;
import app.settings.TimeFilterHandler;
import app.settings2.EventObserver;
import app.settings2.SettingsPrefs;
import activities.ActivityExtrasProducer;
import handlers.FragmentOwnerAccessor;
import app.ui.dialogs.ReminderViewModel;
import app.util.ShareIntentUtils;

import com.cytatro.R;

import d1.m_2;

import xa.q;

public final class SettingsPermNotifyActivity extends BaseHiltActivity {
    public static final int $stable;

    public final ViewModelLazy viewModel;

    static {
        $stable = 0;
    }

    public SettingsPermNotifyActivity() {
        super(4);
        // ViewModelLazy takes the class, a store producer, a factory producer and an extras
        // producer in that order. So the instance built with 23 supplies the store and the one
        // built with 22 the factory; nothing is created until getValue().
        ActivityViewModelProvider activityViewModelFactory = new ActivityViewModelProvider(this, 22);
        this.viewModel = new ViewModelLazy(q.a(ContentOptionsViewModel.class), new ActivityViewModelProvider(this, 23), activityViewModelFactory, new ActivityExtrasProducer(this, 26));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ContentOptionsViewModel) this.viewModel.getValue()).selectedState.observe(this, new EventObserver(new PermNotifyClickHandler(this, 0)));
        ((ContentOptionsViewModel) this.viewModel.getValue()).filterState.observe(this, new EventObserver(new PermNotifyClickHandler(this, 1)));
    }

    @Override
    public final Fragment createSettingsFragment() {
        return new PermNotifyFragment();
    }

    public static final class PermNotifyFragment extends m_2 {
        public static final int $stable;
        public Preference filterPreference;
        public Preference hideIconPreference;
        public Preference showPreference;
        public SettingsPrefs prefsManager;

        public final ViewModelLazy premiumViewModel;

        public final ViewModelLazy settingsViewModel;
        public Preference themePreference;

        static {
            $stable = 0;
        }

        public PermNotifyFragment() {
            // Each field is a lazy handle from s6.b0_2.e; in this class the view models are first
            // read in D.
            this.settingsViewModel = s6.b0_2.e(this, q.a(ContentOptionsViewModel.class), new FragmentAccessor(4, this), new FragmentOwnerAccessor(15, this), new FragmentAccessor(5, this));
            this.premiumViewModel = s6.b0_2.e(this, q.a(ReminderViewModel.class), new FragmentAccessor(6, this), new FragmentOwnerAccessor(15, this), new FragmentAccessor(7, this));
        }

        public final ContentOptionsViewModel getSettingsViewModel() {
            return (ContentOptionsViewModel) this.settingsViewModel.getValue();
        }

        @Override
        public final void B(Context context) {
            ma.d_2.n(context, "context");
            super.B(context);
            FragmentActivity activity = i();
            // Without a FragmentActivity, prefsManager stays null and D later fails at its
            // prefsManager check.
            if (activity == null) {
                return;
            }
            // SettingsPrefs is built from the host activity here, whereas RepeatFragment builds it
            // from the attach context.
            this.prefsManager = new SettingsPrefs(activity);
        }

        @Override
        public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ma.d_2.n(inflater, "inflater");
            View view = super.D(inflater, container, savedInstanceState);
            // If b0 yields null for any of these keys, the check that follows ends in throw null,
            // raising a NullPointerException.
            this.themePreference = b0("permanent_notification_theme_v2");
            this.showPreference = b0("need_show_permanent_notification");
            this.hideIconPreference = b0("need_hide_permanent_notification_icon");
            this.filterPreference = b0("permanent_notification_time_filter");
            Preference preference = this.themePreference;
            if (preference == null) {
                ma.d_2.E("themePreference");
                throw null;
            }
            preference.setOnPreferenceChangeListener(getSettingsViewModel().onSelectSecond);
            Preference preference2 = this.showPreference;
            if (preference2 == null) {
                ma.d_2.E("showPreference");
                throw null;
            }
            // The show and hide-icon switches share the single onSelectFirst listener.
            preference2.setOnPreferenceChangeListener(getSettingsViewModel().onSelectFirst);
            Preference preference3 = this.hideIconPreference;
            if (preference3 == null) {
                ma.d_2.E("hideIconPreference");
                throw null;
            }
            preference3.setOnPreferenceChangeListener(getSettingsViewModel().onSelectFirst);
            Preference preference4 = this.filterPreference;
            if (preference4 == null) {
                ma.d_2.E("filterPreference");
                throw null;
            }
            // The time filter uses a click listener, not a change listener like the other three.
            preference4.setOnPreferenceClickListener(getSettingsViewModel().onFilterSelect);
            SettingsPrefs settingsPrefs = this.prefsManager;
            if (settingsPrefs == null) {
                ma.d_2.E("prefsManager");
                throw null;
            }
            // The stored filter defaults to 1, and values below contentOptions.length - 1 index
            // the array directly. With five options, 0 to 3 show contentOptions[0] to [3], while 4
            // or more take the generated label. So the last array entry is never shown here.
            if (settingsPrefs.prefs.getInt("permanent_notification_time_filter", 1) < getSettingsViewModel().contentOptions.length - 1) {
                Preference preference5 = this.filterPreference;
                if (preference5 == null) {
                    ma.d_2.E("filterPreference");
                    throw null;
                }
                ContentOptionsViewModel settingsViewModel = getSettingsViewModel();
                SettingsPrefs settingsPrefs2 = this.prefsManager;
                if (settingsPrefs2 == null) {
                    ma.d_2.E("prefsManager");
                    throw null;
                }
                // The int is read again for the index, with the same key and default as the test
                // above.
                preference5.setSummary(settingsViewModel.contentOptions[settingsPrefs2.prefs.getInt("permanent_notification_time_filter", 1)]);
            } else {
                // Filters past the predefined options get a generated label
                Preference preference6 = this.filterPreference;
                if (preference6 == null) {
                    ma.d_2.E("filterPreference");
                    throw null;
                }
                Resources resources = o();
                ma.d_2.m(resources, "getResources(...)");
                SettingsPrefs settingsPrefs3 = this.prefsManager;
                if (settingsPrefs3 == null) {
                    ma.d_2.E("prefsManager");
                    throw null;
                }
                preference6.setSummary(ShareIntentUtils.timeFilterLabel(resources, settingsPrefs3.prefs.getInt("permanent_notification_time_filter", 1)));
            }
            SettingsPrefs settingsPrefs4 = this.prefsManager;
            if (settingsPrefs4 == null) {
                ma.d_2.E("prefsManager");
                throw null;
            }
            // The stored theme defaults to "LIGHT". Only a value for which ma.d_2.e(style, "DARK")
            // holds selects R.string.dark; anything else shows R.string.light.
            String style = settingsPrefs4.prefs.getString("permanent_notification_theme_v2", "LIGHT");
            ma.d_2.k(style);
            int stringId = ma.d_2.e(style, "DARK") ? R.string.dark : R.string.light;
            Preference preference7 = this.themePreference;
            if (preference7 == null) {
                ma.d_2.E("themePreference");
                throw null;
            }
            preference7.setSummary(preference7.getContext().getString(stringId));
            ((ReminderViewModel) this.premiumViewModel.getValue()).sortEvents.d(r(), new EventObserver(new TimeFilterHandler(this, 0)));
            ((ReminderViewModel) this.premiumViewModel.getValue()).durationSelected.d(r(), new EventObserver(new TimeFilterHandler(this, 1)));
            return view;
        }

        @Override
        public final void c0() {
            // Same sequence as RepeatFragment.c0: "PREFS" is handed to the manager in t0 and c()
            // is called before a0 loads this screen's XML.
            d1.t_2 preferenceManager = this.t0;
            preferenceManager.d("PREFS");
            preferenceManager.c();
            a0(R.xml.preferences_perm_notify);
        }
    }
}
