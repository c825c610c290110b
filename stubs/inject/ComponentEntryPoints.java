// Stands in for dagger.hilt.EntryPoints / EntryPointAccessors: the component that a context's application holds.
package inject;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManager;

public final class ComponentEntryPoints {
    private ComponentEntryPoints() {
    }

    /** The application's generated component, checked to be of the given entry point type. */
    public static Object get(Context context, Class<?> entryPoint) {
        Object application = context.getApplicationContext();
        if (!(application instanceof GeneratedComponentManager)) {
            throw new IllegalStateException("Application does not hold a generated component: " + application);
        }
        return entryPoint.cast(((GeneratedComponentManager<?>) application).generatedComponent());
    }
}
