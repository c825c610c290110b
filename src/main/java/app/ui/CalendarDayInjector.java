package app.ui;

/**
 * Marker interface with no members: the component that injects CalendarDayActivity.
 */
public interface CalendarDayInjector {
}
