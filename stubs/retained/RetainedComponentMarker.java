// Stands in for dagger.hilt.android.components.ActivityRetainedComponent (the retained component's marker).
package retained;

public interface RetainedComponentMarker extends dagger.hilt.android.components.ActivityRetainedComponent {
}
