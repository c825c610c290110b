// Stand-in for Hilt's dagger.hilt.internal.GeneratedComponentManager, which the code names
// components.ComponentHolder: the holder of a generated component. It extends the real interface.
package components;

import dagger.hilt.internal.GeneratedComponentManager;

public interface ComponentHolder extends GeneratedComponentManager<Object> {
}
