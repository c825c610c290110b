/*
 * Sets up Hilt injection for a preference fragment through FragmentComponentManager. Both attach
 * overrides, A with an Activity and B with a Context, first create the l_2 context wrapper in
 * initializeComponentContext and then run injectIfNeeded. injectIfNeeded fills prefsManager and
 * reminderScheduler on the SettingsExtendedActivity.ExtendedPreferencesFragment subclass from the
 * application component's providers. The component comes from b(), which builds it lazily once,
 * and l() returns the wrapper in place of the plain context. The injected flag keeps field
 * injection to a single run, however many attach calls arrive.
 */
package com.cytatro.ux.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.d1_2;

import app.di.ApplicationComponentImpl;
import app.di.ServiceComponentImpl;
import app.reminder.repository.ReminderScheduler;
import app.settings2.SettingsPrefs;

import d1.m_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.l_2;

import k5.k_2;

public abstract class BaseExtendedPreferencesFragment extends m_2 implements ha.b_2 {
    public l_2 componentManager;
    public boolean isDirectBootAware;
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void A(Activity activity) {
        this.b0 = true;
        l_2 contextWrapper = this.componentManager;
        // The condition holds when no wrapper exists yet, or when the activity found behind the
        // existing wrapper is this same activity.
        k_2.f(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public final void B(Context context) {
        super.B(context);
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater H(Bundle bundle) {
        LayoutInflater inflater = super.H(bundle);
        return inflater.cloneInContext(new l_2(inflater, this));
    }

    @Override
    public final Object b() {
        // Double-checked locking: the volatile field lets callers skip the lock once the manager
        // exists, and the recheck under componentLock stops two threads from each building one.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        if (this.componentManager == null) {
            Context context = super.l();
            this.componentManager = new l_2(context, this);
            this.isDirectBootAware = ma.d_2.w(super.l());
        }
    }

    @Override
    public final d1_2 e() {
        return new d1_2(dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.e()));
    }

    public final void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ExtendedPreferencesFragmentInjector injector = (ExtendedPreferencesFragmentInjector) b();
            // Because of this cast, the base only works for
            // SettingsExtendedActivity.ExtendedPreferencesFragment; any other subclass fails here
            // with a ClassCastException.
            SettingsExtendedActivity.ExtendedPreferencesFragment fragment = (SettingsExtendedActivity.ExtendedPreferencesFragment) this;
            ApplicationComponentImpl applicationComponent = ((ServiceComponentImpl) injector).applicationImpl;
            fragment.prefsManager = (SettingsPrefs) applicationComponent.settingsPrefsProvider.get();
            fragment.reminderScheduler = (ReminderScheduler) applicationComponent.reminderSchedulerProvider.get();
        }
    }

    @Override
    public final Context l() {
        // When isDirectBootAware is true the wrapper already exists, since both fields are set in
        // the same block, so the wrapper is still returned after super.l() gives null.
        if (super.l() == null && !this.isDirectBootAware) {
            return null;
        }
        initializeComponentContext();
        return this.componentManager;
    }
}
