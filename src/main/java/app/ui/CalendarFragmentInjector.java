package app.ui;

/**
 * Marker interface with no members: the component that injects CalendarFragment.
 */
public interface CalendarFragmentInjector {
}
