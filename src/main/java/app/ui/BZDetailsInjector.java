package app.ui;

/**
 * Marker interface with no members: the component that injects BZDetailsActivity.
 */
public interface BZDetailsInjector {
}
