package app.ui;

/**
 * Marker interface with no members: the component that injects BDayDetailsActivity.
 */
public interface BDayDetailsInjector {
}
