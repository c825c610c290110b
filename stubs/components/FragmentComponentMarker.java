// Stands in for dagger.hilt.android.components.FragmentComponent (the fragment component's marker).
package components;

public interface FragmentComponentMarker extends dagger.hilt.android.components.FragmentComponent {
}
