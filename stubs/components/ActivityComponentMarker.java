// Stand-in for Hilt's activity component type (dagger.hilt.android.components.ActivityComponent),
// which the code names components.ActivityComponentMarker. It extends the real interface.
package components;

import dagger.hilt.android.components.ActivityComponent;

public interface ActivityComponentMarker extends ActivityComponent {
}
