// Stands in for dagger.hilt.android.components.ActivityComponent (the activity component's marker).
package components;

public interface ActivityComponentMarker extends dagger.hilt.android.components.ActivityComponent {
}
