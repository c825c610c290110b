/*
 * Handles a tap on one of the extended actions dialog's two rows: action 0 sends a copy request to
 * the shared ReminderViewModel, and any other action sends a send request. In both cases it then
 * passes an Event to the dialog's ExtendedActionsViewModel actionEvents, the same stream the
 * dialog observes as actions.
 */
package app.ui.dialogs;

import android.view.View;

import app.settings2.Event;

public final class ExtendedActionClickListener implements View.OnClickListener {

    public final int action;
    public final ExtendedActionsDialogFragment fragment;

    public ExtendedActionClickListener(ExtendedActionsDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int action = this.action;
        ExtendedActionsDialogFragment fragment = this.fragment;
        // Only 0 is matched; 1, as passed for the send row, and any other value fall to default.
        switch (action) {
            case 0: {
                int tab = ExtendedActionsDialogFragment.initialTab;
                ma.d_2.n(fragment, "this$0");
                ((ReminderViewModel) fragment.model.getValue()).copyRequested.i(new Event(unit));
                ((ExtendedActionsViewModel) fragment.actionsViewModel.getValue()).actionEvents.j(new Event(unit));
                return;
            }
            default: {
                int tab = ExtendedActionsDialogFragment.initialTab;
                ma.d_2.n(fragment, "this$0");
                ((ReminderViewModel) fragment.model.getValue()).sendRequested.i(new Event(unit));
                ((ExtendedActionsViewModel) fragment.actionsViewModel.getValue()).actionEvents.j(new Event(unit));
                return;
            }
        }
    }
}
