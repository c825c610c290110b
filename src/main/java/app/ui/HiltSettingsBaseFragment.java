/*
 * Wraps the fragment's context for Hilt and fills the subclass's prefsManager and userRepository
 * from the application component. Each onAttach overload first builds the wrapper, then injects
 * once. generatedComponent creates its manager lazily under componentLock. getContext and
 * onGetLayoutInflater return the wrapped context, so callers and inflated views resolve through
 * the component.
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

/**
 * Same Hilt base as BaseHiltFragment, but inject() casts this to BZListFragment. Only BZListFragment
 * may extend it.
 */
public abstract class HiltSettingsBaseFragment extends BaseFragment implements GeneratedComponentHolder {
    /**
     * Volatile because generatedComponent reads it once without the lock and relies on seeing a
     * fully built manager.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Null until ensureContext first runs, then fixed for the instance.
     */
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public boolean contextReady;
    /**
     * Guards inject so fields are set once, even though both onAttach overloads call it.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = componentManager;
        // A second attach must reach the same activity the wrapper was built for; otherwise
        // checkState throws.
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

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater is cloned with its own wrapper around the original, so inflated views
        // carry the component context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureContext() {
        if (componentManager == null) {
            componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the base context at first wrap only; later calls keep the stored value.
            contextReady = KotlinIntrinsics.isFragmentGetContextFixDisabled(super.getContext());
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

    public final void inject() {
        if (!injected) {
            // The flag is raised before the lookups, so a failure below is not retried on the next
            // attach.
            injected = true;
            ListFragmentInjector component = (ListFragmentInjector) generatedComponent();
            BZListFragment listFragment = (BZListFragment) this;

            // The component is expected to be a ServiceComponentImpl; the providers are read from
            // its application component.
            ApplicationComponentImpl appComponent = ((ServiceComponentImpl) component).applicationImpl;

            listFragment.prefsManager = (SettingsPrefs) appComponent.storeProvider.get();
            listFragment.userRepository = (ReminderScheduler) appComponent.schedulerProvider.get();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // With no base context, this returns null unless the flag was set at first wrap; otherwise
        // it returns the wrapper, creating it if needed.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return componentManager;
    }
}
