package app.ui.dialogs;

/**
 * Marker interface with no members: the fragment component injects the dialogs.
 */
public interface DialogInjector extends DaysOfWeekDialogFragmentInjector {
}
