/*
 * Shows an editable phone number prefilled from the extra_phone_number argument. OK hands the
 * EditText to ConfirmClickListener kind 3, which posts non-empty text to exportEvents, and Cancel
 * uses DismissOrCancelListener kind 6 to cancel the dialog.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.widget.DialogBuilder;
import com.cytatro.R;

public final class PhoneNumberDialogFragment extends ModelDialogFragment {

    public static final int DEFAULT_ID;

    public String phoneNumber;

    static {
        DEFAULT_ID = 0;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = this.getArguments();
        // Missing arguments give null, and a bundle without the key gives an empty string; either
        // way the field starts empty.
        phoneNumber = arguments != null ? arguments.getString("extra_phone_number", "") : null;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final DialogBuilder builder = new DialogBuilder(this.requireContext(), 0);
        final ReminderViewModel model = this.getModel();
        final View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_phone_number, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit1);
        editText.setText(phoneNumber);
        builder.setView(view);
        // The listener gets the EditText itself, not its current text, so it reads whatever the
        // user has typed at the moment OK is pressed.
        builder.setPositiveButton(R.string.ok, new ConfirmClickListener(editText, model, 3));
        builder.setNegativeButton(R.string.cancel, new DismissOrCancelListener(6));
        return builder.create();
    }
}
