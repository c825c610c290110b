package app.ui;

/**
 * Marker interface with no members: the component that injects ListFragment.
 */
public interface ListFragmentInjector {
}
