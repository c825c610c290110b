package app.ui.dialogs;

/**
 * Marker interface with no members: the component that injects the birthday details dialogs.
 */
public interface BDayDetailsInjector {
}
