/*
 * About settings screen. The activity observes five state streams of a SettingsClickViewModel and
 * hosts AboutPrefsFragment, whose preferences come from preferences_about. The fragment builds its
 * SettingsPrefs when it is given a context. On view creation it looks up seven preferences by key
 * and routes five of them to click listeners exposed by its SettingsClickViewModel. It also
 * removes the consent and subscription entries when they do not apply, and version summaries are
 * set each time L runs. The activity's billingClientLifecycle must be assigned before onCreate,
 * which also starts AboutCollectJob in a lifecycle scope.
 */
package com.cytatro.ux.settings;

import activities.ActivityExtrasProducer;
import activities.FragmentExtrasProducer;

import app.ads.AdsViewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e1_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.cytatro.R;
import com.cytatro.ui.banner.BannerView;
import com.cytatro.utils.billing.BillingClientLifecycle;


import s6.b0_2;

import intrinsics.KotlinIntrinsics;

import prefscreen.BasePreferenceFragment;
import prefscreen.PreferenceStorage;

import app.pridator.ActivityViewModelProvider;

import reflection.KotlinClasses;

import scopes.LifecycleScopes;

import app.settings.AboutCollectJob;
import app.settings.AboutLinkHandler;
import app.settings.BaseHiltActivity;
import app.settings.SettingsClickViewModel;

import app.settings2.EventObserver;
import app.settings2.SettingsPrefs;

public final class SettingsAboutActivity extends BaseHiltActivity {
    public static final int $stable;
    /**
     * This class never assigns the field; onCreate throws an uninitialized-property error if it is
     * still null by then.
     */
    public BillingClientLifecycle billingClientLifecycle;
    public final ViewModelLazy aboutViewModelLazy;
    public final ViewModelLazy billingViewModelLazy;

    static {
        $stable = 0;
    }

    public SettingsAboutActivity() {
        super(0);
        ActivityViewModelProvider factoryProducer = new ActivityViewModelProvider(this, 16);
        // Each lazy creates its view model on the first getValue from the class, store producer,
        // factory producer and extras producer; later calls return the cached instance.
        aboutViewModelLazy = new ViewModelLazy(KotlinClasses.of(SettingsClickViewModel.class), new ActivityViewModelProvider(this, 17), factoryProducer, new ActivityExtrasProducer(this, 23));
        ActivityViewModelProvider factoryProducer2 = new ActivityViewModelProvider(this, 18);
        billingViewModelLazy = new ViewModelLazy(KotlinClasses.of(AdsViewModel.class), new ActivityViewModelProvider(this, 19), factoryProducer2, new ActivityExtrasProducer(this, 24));
    }

    public final SettingsClickViewModel getAboutViewModel() {
        return (SettingsClickViewModel) aboutViewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BillingClientLifecycle billingClientLifecycle = this.billingClientLifecycle;
        if (billingClientLifecycle == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("billingClientLifecycle");
            throw null;
        }
        // Ties the billing client to this activity's lifecycle.
        B.a(billingClientLifecycle);
        // Five AboutLinkHandler instances, told apart by index 0 to 4, handle the terms, privacy,
        // delete-account, contact and subscription states; each is wrapped in an EventObserver.
        getAboutViewModel().termsState.observe(this, new EventObserver(new AboutLinkHandler(this, 0)));
        getAboutViewModel().privacyState.observe(this, new EventObserver(new AboutLinkHandler(this, 1)));
        getAboutViewModel().deleteAccountState.observe(this, new EventObserver(new AboutLinkHandler(this, 2)));
        getAboutViewModel().contactState.observe(this, new EventObserver(new AboutLinkHandler(this, 3)));
        getAboutViewModel().subscriptionState.observe(this, new EventObserver(new AboutLinkHandler(this, 4)));
        Lifecycle.State state = Lifecycle.State.STARTED;
        // AboutCollectJob receives this activity twice and the STARTED state, and runs as a
        // coroutine launched in the lifecycle scope that LifecycleScopes returns for this
        // activity.
        KotlinIntrinsics.launch(LifecycleScopes.lifecycleScope(this), null, null, new AboutCollectJob(this, state, this), 3);
    }

    @Override
    public final Fragment createSettingsFragment() {
        return new AboutPrefsFragment();
    }

    public static final class AboutPrefsFragment extends BasePreferenceFragment {
        public SettingsPrefs prefsManager;
        public Preference versionPreference;
        public Preference versionCodePreference;
        public Preference privacyPreference;
        public Preference tosPreference;
        public Preference consentPreference;
        public Preference manageSubsPreference;
        public Preference deleteAccountPreference;
        /**
         * Resolved on the first getAboutViewModel call, which D makes when it wires the five click
         * listeners.
         */
        public final ViewModelLazy aboutViewModelLazy = b0_2.e(this, KotlinClasses.of(SettingsClickViewModel.class), new e1_2(22, this), new FragmentExtrasProducer(this, 9), new e1_2(23, this));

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
            // findPreference returns null for a key absent from preferences_about, and the null
            // checks below then throw with the field's name; versionPreference and
            // versionCodePreference are checked only later, in L.
            versionPreference = findPreference("about_version");
            versionCodePreference = findPreference("about_version_code");
            privacyPreference = findPreference("about_privacy");
            tosPreference = findPreference("about_terms_of_service");
            consentPreference = findPreference("about_ad_consent");
            manageSubsPreference = findPreference("manage_subs");
            deleteAccountPreference = findPreference("about_delete_account");
            Preference preference = privacyPreference;
            if (preference == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("privacyPreference");
                throw null;
            }
            // The listeners come from the view model, so clicks are handled there and not in this
            // fragment.
            preference.setOnPreferenceClickListener(getAboutViewModel().privacyClick);
            Preference preference1 = tosPreference;
            if (preference1 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("tosPreference");
                throw null;
            }
            preference1.setOnPreferenceClickListener(getAboutViewModel().termsClick);
            Preference preference2 = consentPreference;
            if (preference2 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("consentPreference");
                throw null;
            }
            preference2.setOnPreferenceClickListener(getAboutViewModel().contactClick);
            Preference preference3 = manageSubsPreference;
            if (preference3 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("manageSubsPreference");
                throw null;
            }
            preference3.setOnPreferenceClickListener(getAboutViewModel().subscriptionClick);
            Preference preference4 = deleteAccountPreference;
            if (preference4 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("deleteAccountPreference");
                throw null;
            }
            preference4.setOnPreferenceClickListener(getAboutViewModel().deleteAccountClick);
            int bannerStable = BannerView.DEFAULT_STATE;
            SettingsPrefs prefs = prefsManager;
            if (prefs == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                throw null;
            }
            // The consent entry is removed when no ads are shown (a_2.x), so consent does not apply.
            if (!com.bumptech.glide.manager.a_2.x(prefs)) {
                PreferenceGroup screen = preferenceStorage.preferenceScreen;
                Preference preference5 = consentPreference;
                if (preference5 == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("consentPreference");
                    throw null;
                }
                // Removing the entry takes it off the screen, but the field still holds it, so
                // later null checks on consentPreference pass.
                screen.removePreference(preference5);
            }
            SettingsPrefs prefs1 = prefsManager;
            if (prefs1 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                throw null;
            }
            // A missing has_pro_subs key counts as false, so the manage-subscriptions entry is
            // removed unless the flag was stored as true.
            if (!prefs1.preferences.getBoolean("has_pro_subs", false)) {
                PreferenceGroup screen = preferenceStorage.preferenceScreen;
                Preference preference5 = manageSubsPreference;
                if (preference5 == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("manageSubsPreference");
                    throw null;
                }
                screen.removePreference(preference5);
            }
            return view;
        }

        @Override
        public final void L() {
            b0 = true;
            // The summaries are fixed strings, so this needs only the two preferences that D
            // looked up; calling L before D throws.
            Preference preference = versionPreference;
            if (preference == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("versionPreference");
                throw null;
            }
            preference.setSummary("3.12.0");
            Preference preference1 = versionCodePreference;
            if (preference1 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("versionCodePreference");
                throw null;
            }
            preference1.setSummary("536");
        }

        @Override
        public final void onCreatePreferences() {
            PreferenceStorage storage = this.preferenceStorage;
            // The file name and private mode are set before addPreferencesFromResource so the
            // inflated preferences read and write the PREFS file.
            storage.setSharedPreferencesName("PREFS");
            storage.usePrivateMode();
            addPreferencesFromResource(R.xml.preferences_about);
        }

        public final SettingsClickViewModel getAboutViewModel() {
            // Returns the same cached instance on every call after the first, so all of D's
            // listeners come from one model.
            return (SettingsClickViewModel) aboutViewModelLazy.getValue();
        }
    }

    /**
     * Resolves the AdsViewModel from billingViewModelLazy and creates it on the first call.
     */
    public final AdsViewModel getAdsViewModel() {
        return (AdsViewModel) billingViewModelLazy.getValue();
    }
}
