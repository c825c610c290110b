package app.ui;

/**
 * Marker interface with no members: the component that injects MoreFragment.
 */
public interface MoreFragmentInjector {
}
