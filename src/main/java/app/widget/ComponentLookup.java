/*
 * Resolves the dependency-injection component from the application context, whichever context is
 * passed in.
 */
package app.widget;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Finds the application's component from any context.
 */
public final class ComponentLookup {
    private ComponentLookup() {
    }

    public static Object fromContext(Context context) {
        Object holder = context.getApplicationContext();
        // An application that is itself the component is returned as it is. One that manages a
        // component hands out that component. Anything else throws IllegalStateException.
        if (holder instanceof GeneratedComponent) {
            return holder;
        }
        if (holder instanceof GeneratedComponentManager) {
            return ((GeneratedComponentManager) holder).generatedComponent();
        }
        throw new IllegalStateException("Given component holder " + holder.getClass()
                + " does not implement " + GeneratedComponent.class + " or " + GeneratedComponentManager.class);
    }
}
