package app.ui.dialogs;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import app.settings2.Event;

/**
 * Lists the options given under extra_options; the index picked is posted to the model's
 * sortEvents.
 */
public final class FilterDialogFragment extends ModelDialogFragment {

    @Override
    public Dialog onCreateDialog2() {
        String[] options = requireArguments().getStringArray("extra_options");
        return new AlertDialog.Builder(requireContext())
                .setItems(options, (dialog, which) -> getModel().sortEvents.setValue(new Event<>(which)))
                .create();
    }
}
