package app.ui;

/**
 * Marker interface with no members: the component that injects CompletedActivity.
 */
public interface CompletedInjector {
}
