// Stand-in for Hilt's fragment component type (dagger.hilt.android.components.FragmentComponent),
// which the code names components.FragmentComponentMarker. It extends the real interface.
package components;

import dagger.hilt.android.components.FragmentComponent;

public interface FragmentComponentMarker extends FragmentComponent {
}
