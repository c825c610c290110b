/*
 * Adds Hilt dependency injection to a fragment. On attach it wraps the base context in a
 * FragmentContextWrapper, creates the fragment's component on first request, and injects fields
 * into the concrete fragment once. getContext and onGetLayoutInflater both hand out the wrapped
 * context, so code and inflated views see the Hilt-aware wrapper rather than the plain host
 * context. The component manager is built lazily with double-checked locking, and an injected flag
 * keeps repeated attaches from injecting again.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.decor.BaseFragment;
import app.di.ApplicationComponentImpl;
import app.di.ServiceComponentImpl;
import app.reminders.DayNameProvider;
import app.settings2.SettingsPrefs;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Created once per instance by injectContext and reused afterwards. It stays null until the
     * first attach or getContext call.
     */
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public boolean hasBaseContext;
    /**
     * Volatile so the unlocked first read in generatedComponent sees a fully constructed manager
     * published by another thread.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Before attach, with no base context recorded, this returns null rather than building a
        // wrapper around a null context.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        injectContext();
        return componentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        // marks the superclass attach callback as handled
        b0 = true;
        ViewComponentManager.FragmentContextWrapper contextWrapper = componentManager;
        // The condition holds when no wrapper exists yet, or when the wrapper's activity is the
        // same activity being attached.
        k5.k_2.f(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        injectContext();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Cloning the inflater into the wrapper context makes views inflated for this fragment
        // receive the Hilt wrapper as their context.
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        return defaultInflater.cloneInContext(
                (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }

    public final void injectContext() {
        if (componentManager == null) {
            componentManager = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Recorded only when the wrapper is first created; later calls leave both fields
            // unchanged.
            hasBaseContext = ma.d_2.w(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    /**
     * Requires this to be a CalendarFragment and the component to be a ServiceComponentImpl;
     * otherwise the casts throw ClassCastException. The flag is set before the lookups, so a
     * failure during them is not retried on a later attach.
     */
    public final void injectFragment() {
        if (!injected) {
            injected = true;
            CalendarFragmentInjector component = (CalendarFragmentInjector) generatedComponent();
            CalendarFragment mainActivityFoo = (CalendarFragment) this;
            ApplicationComponentImpl application = ((ServiceComponentImpl) component).applicationImpl;
            mainActivityFoo.prefsManager = (SettingsPrefs) application.settingsPrefsProvider.get();
            mainActivityFoo.calendarWeekMarkup = (DayNameProvider) application.dayNameProviderProvider.get();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns Hilt's fragment factory, built around the default factory that BaseFragment
        // supplies.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
