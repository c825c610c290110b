// Stands in for Hilt's ServiceComponentManager.ServiceComponentBuilderEntryPoint, which the application component implements (shrunk name j_2). The implementing component declares no member of
// it, so it marks the component only.
package dagger.hilt.android.internal.managers;

public interface j_2 {
}
