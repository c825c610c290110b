// Stand-in for Hilt's singleton component type (dagger.hilt.components.SingletonComponent), which the
// code names singleton.SingletonMarker. It extends the real interface.
package singleton;

import dagger.hilt.components.SingletonComponent;

public interface SingletonMarker extends SingletonComponent {
}
