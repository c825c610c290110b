// Stands in for Hilt's FragmentComponentManager.FragmentComponentBuilderEntryPoint, which the activity component implements (shrunk name h_2). The implementing component declares no member of
// it, so it marks the component only.
package dagger.hilt.android.internal.managers;

public interface h_2 {
}
