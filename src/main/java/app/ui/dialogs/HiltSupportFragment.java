/*
 * Wires Hilt injection into the snooze dialog's base fragment. On attach, the host context is
 * wrapped in a FragmentContextWrapper, and the fragment's component comes from a
 * FragmentComponentManager created on first request. inject copies a TimeFormatter from that
 * component into the SnoozeDialogFragment subclass. The wrapper is what getContext and the layout
 * inflater return.
 */
package app.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.ServiceComponentImpl;
import app.reminders.TimeFormatter;
import components.ComponentHolder;
import intrinsics.KotlinIntrinsics;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class HiltSupportFragment extends ModelDialogFragment implements ComponentHolder {
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentManager;
    public boolean isActivityContext;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // Fragment's legacy overload only marks the base work as done (mCalled).
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentManager;
        // Fails with IllegalStateException when a wrapper built for another activity already
        // exists, so one instance cannot move between hosts; on the first attach the wrapper is
        // null and the check passes.
        Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both attach overloads can run for one attach; the guards inside these methods keep the
        // wrapper and the injected field from being set twice.
        this.initializeComponentManager();
        this.inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentManager();
        this.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a new wrapper, so views inflated for this fragment resolve
        // against the Hilt-aware context.
        return inflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field lets later calls skip the lock, and the second null check inside the
        // lock keeps racing threads to a single manager.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isActivityContext = KotlinIntrinsics.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // injected flips before the lookup, so repeated attaches inject once. The casts
            // require a ServiceComponentImpl component and a SnoozeDialogFragment instance.
            TimeSpan injector = (TimeSpan) this.generatedComponent();
            ((SnoozeDialogFragment) this).dateFormatter = (TimeFormatter) ((ServiceComponentImpl) injector).applicationImpl.timeFormatterProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // While detached with the flag false, the answer is null; otherwise the cached wrapper is
        // returned, created here if attach has not yet run.
        if (super.getContext() == null && !this.isActivityContext) {
            return null;
        }
        this.initializeComponentManager();
        return this.componentManager;
    }
}
