package app.ui.dialogs;

/**
 * Marker interface with no members: the component that injects the time span (snooze) dialogs.
 */
public interface TimeSpan {
}
