package app.ui;

/**
 * Marker interface with no members: the component that injects ActivatedActivity.
 */
public interface ActivatedInjector {
}
