/*
 * Shows the option strings from the arguments as a plain list and reports the tapped index to the
 * target fragment's Callback.
 */
package com.cytatro.utils.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

/**
 * Lists the options passed under "extra_options"; the position chosen goes to the target fragment.
 */
public class TimeFilterDialogFragment extends DialogFragment {

    public interface Callback {
        void onTimeFilterSet(int position);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] options = getArguments().getStringArray("extra_options");
        return new AlertDialog.Builder(getActivity())
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the report is sent.
                        dialog.dismiss();
                        Fragment target = getTargetFragment();
                        // which is the index into options: tapping the third entry reports 2.
                        if (target instanceof Callback) {
                            ((Callback) target).onTimeFilterSet(which);
                        }
                    }
                })
                .create();
    }
}
