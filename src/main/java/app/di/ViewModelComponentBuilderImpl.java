package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import deps.DependencySet;

/**
 * Hilt's view-model component builder over the two parents that AppComponentImpl.createFactory
 * hands on in its DependencySet: each build() makes a new ProviderHolder, whose providers build
 * the view models. The saved-state handle and the lifecycle are taken and kept; no view model of
 * the graph reads them.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final ApplicationComponentImpl applicationImpl;
    public final ComponentHolder componentHolder;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilderImpl(DependencySet parents) {
        this.applicationImpl = (ApplicationComponentImpl) parents.applicationImpl;
        this.componentHolder = (ComponentHolder) parents.componentHolder;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = dagger.internal.Preconditions.checkNotNull(lifecycle);
        return this;
    }

    @Override
    public ViewModelComponent build() {
        dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new ProviderHolder(applicationImpl, componentHolder);
    }
}
