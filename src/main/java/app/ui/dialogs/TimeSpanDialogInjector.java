package app.ui.dialogs;

/**
 * Marker interface with no members: the fragment component injects the time span dialogs.
 */
public interface TimeSpanDialogInjector extends TimeSpan {
}
