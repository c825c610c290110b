/*
 * Retained component created by ApplicationComponentImpl.retainedComponentBuilder, one per build
 * call. It keeps the application component, a scoped provider over GenericProvider, and a
 * RetainedLifecycleImpl that Hilt reads through getActivityRetainedLifecycle. Every
 * AppComponentImpl built here gets this same holder, so activity components rebuilt under it share
 * its provider and lifecycle.
 */
package app.di;

import generated.GeneratedComponentMarker;

import inject.ScopedProvider;
import inject.ValueProvider;

import retained.RetainedComponentMarker;

/**
 * Retained component holding a scoped provider of its lifecycle state.
 */
public final class ComponentHolder
        implements RetainedComponentMarker, dagger.hilt.android.internal.managers.a_2,
        dagger.hilt.android.internal.managers.e_2, GeneratedComponentMarker,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    public final ApplicationComponentImpl applicationImpl;
    public final ComponentHolder self = this;
    /**
     * GenericProvider returns a new RetainedLifecycleState on every get; here it is wrapped in a
     * ScopedProvider.
     */
    public ValueProvider provider;

    public ComponentHolder(ApplicationComponentImpl applicationImpl) {
        this.applicationImpl = applicationImpl;
        provider = ScopedProvider.of(new GenericProvider());
    }

    /** Cleared by Hilt when the activity is finished for good (not on a configuration change). */
    public final dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl retainedLifecycle =
            new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();

    /** Hilt's activity-component builder: each activity gets its own AppComponentImpl. */
    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        return new dagger.hilt.android.internal.builders.ActivityComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(android.app.Activity activity) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                return new AppComponentImpl(applicationImpl, ComponentHolder.this);
            }
        };
    }

    /**
     * Returns the same lifecycle object on every call.
     */
    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return retainedLifecycle;
    }
}
