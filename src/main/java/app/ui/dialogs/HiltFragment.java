/*
 * Gives this dialog fragment Hilt-style injection. Attaching wraps the host context in a
 * FragmentContextWrapper, and a FragmentComponentManager created on first use supplies the
 * fragment's component. inject then copies a DateTimeFacade from that component into the
 * TimePickerDialogFragment2 subclass. getContext and the layout inflater hand out the wrapper
 * rather than the raw context.
 */
package app.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.ServiceComponentImpl;
import app.reminders.DateTimeFacade;
import components.ComponentHolder;
import intrinsics.KotlinIntrinsics;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragment extends ModelDialogFragment implements ComponentHolder {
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
        // Throws IllegalStateException if a wrapper already exists for a different activity,
        // meaning this instance is being re-attached to a new host. A first attach always passes
        // because the wrapper is still null.
        Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // AndroidX's onAttach(Context) also reaches this overload, so these two calls can run
        // twice; the null check and the injected flag make the repeat a no-op.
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
        return inflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once the field is set, and the
        // recheck inside the lock stops two threads from each building a manager.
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
            // Captured once, together with the wrapper; getContext uses it to decide whether to
            // answer null while detached.
            this.isActivityContext = KotlinIntrinsics.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The flag is set first, so any later call returns at once. The casts need the
            // component to be a ServiceComponentImpl and this object to be a
            // TimePickerDialogFragment2, or a ClassCastException is thrown.
            BDayDetailsInjector injector = (BDayDetailsInjector) this.generatedComponent();
            ((TimePickerDialogFragment2) this).dateService = (DateTimeFacade) ((ServiceComponentImpl) injector).applicationImpl.dateTimeFacadeProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.isActivityContext) {
            return null;
        }
        this.initializeComponentManager();
        return this.componentManager;
    }
}
