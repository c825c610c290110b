// Stand-in for Hilt's dagger.hilt.internal.GeneratedComponentManager under a shrunk name:
// b is generatedComponent.
package ha;

import dagger.hilt.internal.GeneratedComponentManager;

public interface b_2 extends GeneratedComponentManager<Object> {
    Object b();

    @Override
    default Object generatedComponent() {
        return b();
    }
}
