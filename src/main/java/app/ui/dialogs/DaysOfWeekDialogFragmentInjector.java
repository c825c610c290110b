package app.ui.dialogs;

/**
 * Marker interface with no members: the component that injects DaysOfWeekDialogFragment.
 */
public interface DaysOfWeekDialogFragmentInjector {
}
