// Stands in for dagger.hilt.internal.GeneratedComponent: the marker every generated Hilt component carries.
package generated;

public interface GeneratedComponentMarker extends dagger.hilt.internal.GeneratedComponent {
}
