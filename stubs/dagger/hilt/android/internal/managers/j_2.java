// Stands in for Hilt's ServiceComponentManager.ServiceComponentBuilderEntryPoint, which the application component implements (shrunk name j_2):
// the real entry point, through which Hilt's ServiceComponentManager builds a service's component.
package dagger.hilt.android.internal.managers;

public interface j_2 extends ServiceComponentManager.ServiceComponentBuilderEntryPoint {
}
