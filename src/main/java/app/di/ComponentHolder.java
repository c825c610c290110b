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
        dagger.hilt.android.internal.managers.e_2, GeneratedComponentMarker {
    public final ApplicationComponentImpl applicationImpl;
    public final ComponentHolder self = this;
    public ValueProvider provider;

    public ComponentHolder(ApplicationComponentImpl applicationImpl) {
        this.applicationImpl = applicationImpl;
        // Built once per holder. GenericProvider alone returns a new state on each get, so any
        // reuse across calls comes from the ScopedProvider wrapper.
        provider = ScopedProvider.of(new GenericProvider());
    }

}
