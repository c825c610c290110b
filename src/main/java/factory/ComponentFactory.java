package factory;

import android.content.Context;

import app.di.ApplicationComponentImpl;

import appcontext.AppContextModule;

import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Supplies the generated component of its owner. The id selects which component: 19 is the
 * application component, built over the application's context.
 */
public final class ComponentFactory implements ComponentSupplier {
    public final Object owner;
    public final int id;

    public ComponentFactory(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 19:
                return new ApplicationComponentImpl(new AppContextModule((Context) owner));
            default:
                throw new AssertionError(id);
        }
    }
}
