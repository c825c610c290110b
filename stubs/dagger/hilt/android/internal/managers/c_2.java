// Stands in for Hilt's ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, which the application component implements (shrunk name c_2). The implementing component declares no member of
// it, so it marks the component only.
package dagger.hilt.android.internal.managers;

public interface c_2 {
}
