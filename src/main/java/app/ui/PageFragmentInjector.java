package app.ui;

/**
 * Marker interface with no members: the fragment component injects the calendar page.
 */
public interface PageFragmentInjector extends CalendarFragmentInjector {
}
