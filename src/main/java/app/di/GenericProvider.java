package app.di;

import components.RetainedLifecycleState;

import inject.ValueProvider;

/**
 * Creates a new retained lifecycle state on each call.
 */
public final class GenericProvider implements ValueProvider {

    /**
     * Unscoped: every get returns a new RetainedLifecycleState.
     */
    @Override
    public final Object get() {
        return new RetainedLifecycleState();

    }
}
