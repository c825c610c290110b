/*
 * Builds a single-list dialog from the arguments. A tap posts a one-time Event and dismisses, so
 * the dialog closes after each choice.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import app.settings2.Event;
import app.widget.DialogBuilder;

/**
 * Lists the options given under extra_options; the index picked goes to the activity's
 * {@link ReminderViewModel#sortEvents}.
 */
public final class FilterDialogFragment extends ModelDialogFragment {

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final ReminderViewModel model = this.getModel();
        final String[] options = this.requireArguments().getStringArray("extra_options");
        final DialogBuilder builder = new DialogBuilder(this.requireContext(), 0);
        // which is the row's position in options, so tapping the third entry posts Event(2).
        builder.setItems(options, (dialog, which) -> {
            model.sortEvents.setValue(new Event(which));
            dialog.dismiss();
        });
        return builder.create();
    }
}
