// Stands in for Hilt's ActivityComponentManager.ActivityComponentBuilderEntryPoint, which the retained component (ComponentHolder) implements (shrunk name a_2). The implementing component declares no member of
// it, so it marks the component only.
package dagger.hilt.android.internal.managers;

public interface a_2 {
}
