/*
 * Hilt base for MoreFragment. It wraps the fragment's context in a component-aware wrapper and
 * injects settings and scheduler fields from the application component. Both onAttach overloads
 * build the wrapper through ensureContext, then call inject, which runs once per instance. The
 * component manager is created lazily under componentLock. getContext and onGetLayoutInflater hand
 * out the wrapped context, so views inflated here resolve through it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.decor.BaseFragment;
import components.GeneratedComponentHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.di.ApplicationComponentImpl;
import app.di.ServiceComponentImpl;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import intrinsics.KotlinIntrinsics;
import app.reminder.repository.ReminderScheduler;
import app.settings2.SettingsPrefs;

public abstract class BaseHiltFragment extends BaseFragment implements GeneratedComponentHolder {
    /**
     * Volatile so that the unlocked first read in generatedComponent sees a manager fully built by
     * another thread.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Built on the first attach and kept for the life of the instance, which is why a later attach
     * to another activity is rejected.
     */
    public ViewComponentManager.FragmentContextWrapper componentManager;
    /**
     * Result of isFragmentGetContextFixDisabled at first wrap. When true, getContext still returns
     * the wrapper after the base context is gone.
     */
    public boolean contextReady;
    /**
     * Set to true before the fields are filled, so a second attach skips injection.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = componentManager;
        // The wrapper from the first attach still points at the first activity. Attaching to a
        // different one would leave injected objects tied to the old context, so it throws
        // instead.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    // Inflaters handed out by this fragment carry the Hilt context wrapper
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a fresh wrapper built around the inflater, so layouts inflated here
        // see the component context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureContext() {
        if (componentManager == null) {
            componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is computed only on the first wrap, from the base context at that moment.
            contextReady = KotlinIntrinsics.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Lazily creates the fragment component manager (double-checked locking)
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

    // Field injection, performed once on attach
    public final void inject() {
        if (!injected) {
            injected = true;
            MoreFragmentInjector component = (MoreFragmentInjector) generatedComponent();
            // The cast ties this base to MoreFragment; any other subclass fails here with a
            // ClassCastException on attach.
            MoreFragment moreFragment = (MoreFragment) this;
            ApplicationComponentImpl appComponent = ((ServiceComponentImpl) component).applicationImpl;
            // Both values come from application-level providers, so the fragment shares them with
            // the rest of the app.
            moreFragment.prefsManager = (SettingsPrefs) appComponent.storeProvider.get();
            moreFragment.userRepository = (ReminderScheduler) appComponent.schedulerProvider.get();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and the flag is false; otherwise it
        // makes sure the wrapper exists and returns it.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return componentManager;
    }
}
