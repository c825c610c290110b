// Stands in for dagger.hilt.internal.GeneratedComponentManagerHolder on the application: the source
// of the application's generated component (so activities find it as a ComponentProvider).
package component;

public interface ComponentSource extends components.ComponentProvider, app.hilt.ComponentManagerHolder {
}
