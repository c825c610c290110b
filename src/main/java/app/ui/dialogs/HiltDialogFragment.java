package app.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.ServiceComponentImpl;
import app.reminders.DayNameProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Wraps the fragment context for Hilt and injects exactly once, on whichever attach callback runs
 * first.
 */
public abstract class HiltDialogFragment extends ModelDialogFragment implements ha.b_2 {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean allowMissingContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void A(Activity activity) {
        b0 = true;
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // A wrapper from an earlier attach must belong to this same activity. A fragment
        // reattached to a new activity fails the check.
        k5.k_2.f(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public final void B(Context context) {
        super.B(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater H(Bundle savedInstanceState) {
        LayoutInflater inflater = super.H(savedInstanceState);
        // Views inflated from this inflater see the fragment-scoped context wrapper.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object b() {
        // Double-checked locking. The field is volatile so a manager built by one thread is seen
        // whole by others.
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
    public final ViewModelProvider.Factory e() {
        return k5.k_2.n(this, super.e());
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.l();
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
            allowMissingContext = ma.d_2.w(super.l());
        }
    }

    public final void inject() {
        // Both attach paths call inject, and the flag keeps it to a single run.
        if (!injected) {
            injected = true;
            // The cast means every subclass must be DaysOfWeekDialogFragment; any other subclass
            // throws ClassCastException.
            DaysOfWeekDialogFragmentInjector injector = (DaysOfWeekDialogFragmentInjector) b();
            ((DaysOfWeekDialogFragment) this).dayNameProvider = (DayNameProvider) ((ServiceComponentImpl) injector).singletonComponent.dayNameProvider.get();
        }
    }

    @Override
    public final Context l() {
        // Returns null only when there is no base context and missing context is not allowed;
        // otherwise it returns the wrapper.
        if (super.l() == null && !allowMissingContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }
}
