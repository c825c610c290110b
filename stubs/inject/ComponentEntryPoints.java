// Stand-in for Hilt's entry point accessor (dagger.hilt.android.EntryPointAccessors), which the
// code names inject.ComponentEntryPoints. The real accessor does the work.
package inject;

import android.content.Context;

import dagger.hilt.android.EntryPointAccessors;

public final class ComponentEntryPoints {

    private ComponentEntryPoints() {
    }

    /** The application component's entry point of this type; the application must hold it. */
    public static <T> T get(Context context, Class<T> entryPoint) {
        return EntryPointAccessors.fromApplication(context, entryPoint);
    }
}
