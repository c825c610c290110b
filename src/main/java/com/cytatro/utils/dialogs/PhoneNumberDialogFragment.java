/*
 * Shows an editable phone number and returns the edited text. newInstance stores the starting
 * number in the arguments. onCreateDialog inflates the layout, fills the field and puts the cursor
 * at its end. The OK listener reads the field when it is clicked and hands the text to the target
 * fragment's Callback; Cancel only closes.
 */
package com.cytatro.utils.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.cytatro.R;

/**
 * Edits a phone number in dialog_phone_number; OK hands the text to the target fragment.
 */
public class PhoneNumberDialogFragment extends DialogFragment {

    public interface Callback {
        void onPhoneNumberSet(String phoneNumber);
    }

    public static PhoneNumberDialogFragment newInstance(String phoneNumber) {
        PhoneNumberDialogFragment fragment = new PhoneNumberDialogFragment();
        Bundle args = new Bundle();
        // A null number is stored as it is, and the field then starts empty.
        args.putString(DialogUtils.EXTRA_PHONE_NUMBER, phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone_number, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit1);
        // Also copes with a fragment created without newInstance, which has no arguments.
        String phoneNumber = getArguments() != null ? getArguments().getString(DialogUtils.EXTRA_PHONE_NUMBER) : null;
        if (phoneNumber != null) {
            editText.setText(phoneNumber);
            // The cursor goes after the last character so typing appends: a 10-digit number gives
            // selection 10.
            editText.setSelection(phoneNumber.length());
        }
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Fragment target = getTargetFragment();
                        // The text is read at click time and may be an empty string.
                        if (target instanceof Callback) {
                            ((Callback) target).onPhoneNumberSet(editText.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
