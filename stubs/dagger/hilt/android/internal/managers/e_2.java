// Stands in for Hilt's ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, which the retained component implements (shrunk name e_2). The implementing component declares no member of
// it, so it marks the component only.
package dagger.hilt.android.internal.managers;

public interface e_2 {
}
