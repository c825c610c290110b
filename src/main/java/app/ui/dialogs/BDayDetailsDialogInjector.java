package app.ui.dialogs;

/**
 * Marker interface with no members: the fragment component injects the birthday details dialogs.
 */
public interface BDayDetailsDialogInjector extends BDayDetailsInjector {
}
