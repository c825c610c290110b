// Stands in for Hilt's dagger.hilt.internal.GeneratedComponentManager as the settings screens'
// base (app.settings.BaseHiltActivity) names it: the holder of a generated component. It is the
// same role as components.ComponentProvider, which it extends; the application's
// component.ComponentSource extends it too, so the activity's check on its application holds.
package app.hilt;

public interface ComponentManagerHolder extends components.ComponentProvider {
}
