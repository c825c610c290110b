// Stands in for dagger.hilt.internal.GeneratedComponent on the view-model component (marker, no members).
package component;

public interface ComponentInjector extends generated.GeneratedComponentMarker {
}
