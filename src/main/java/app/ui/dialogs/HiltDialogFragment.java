/*
 * Adds Hilt field injection to a dialog fragment. On attach it wraps the fragment's context in a
 * Hilt context wrapper and then injects once, while the component behind injection is created
 * lazily, once, under double-checked locking. getContext and the layout inflater both hand out the
 * wrapped context, and the view model factory goes through Hilt's fragment factory. The injection
 * step casts the fragment to DaysOfWeekDialogFragment and fills its calendarWeekMarkup from the
 * application component.
 */
package app.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.ServiceComponentImpl;
import app.reminders.DayNameProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltDialogFragment extends ModelDialogFragment implements ha.b_2 {

    public ContextWrapper contextWrapper;
    public boolean allowMissingContext;
    /**
     * It is volatile so that the unlocked first check in b sees a manager fully built by another
     * thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The condition holds on a first attach, when there is no wrapper yet, or when the
        // wrapper's activity is the one now attaching.
        k5.k_2.f(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into the Hilt wrapper gives views inflated for this fragment the
        // fragment's Hilt context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object b() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            allowMissingContext = ma.d_2.w(super.getContext());
        }
    }

    public final void inject() {
        // The injected flag keeps repeated attaches from injecting more than once.
        if (!injected) {
            injected = true;
            DaysOfWeekDialogFragmentInjector injector = (DaysOfWeekDialogFragmentInjector) b();
            ((DaysOfWeekDialogFragment) this).calendarWeekMarkup = (DayNameProvider) ((ServiceComponentImpl) injector).applicationImpl.dayNameProviderProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, super.getContext() is null, and null is returned unless
        // allowMissingContext has been set; only initContextWrapper sets that flag.
        if (super.getContext() == null && !allowMissingContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }
}
