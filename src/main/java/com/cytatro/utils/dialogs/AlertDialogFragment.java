/*
 * Builds a standard alert from the arguments bundle and forwards each button press to the target
 * fragment's Callback, tagged with the target request code. onCreateDialog reads the title, the
 * message and up to three button labels, and gives each present label its own listener. Each
 * listener looks up the callback through getCallback only when it is clicked. The caller must set
 * the target fragment and request code before showing the dialog; without a Callback target, a
 * press only closes the dialog.
 */
package com.cytatro.utils.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

/**
 * Message dialog built by DialogUtils. Title and buttons left null in the arguments are omitted.
 * A button press reports the target request code to the target fragment.
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * Implemented by the target fragment; targetId is the request code the dialog was shown with.
     */
    public interface Callback {
        void onDialogPositiveBtnClick(int targetId);

        void onDialogNeutralBtnClick(int targetId);

        void onDialogNegativeBtnClick(int targetId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are required here: there is no null check, so a dialog shown without arguments
        // fails on the first getString.
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = args.getString(DialogUtils.EXTRA_TITLE);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(args.getString(DialogUtils.EXTRA_MESSAGE));

        String positiveBtn = args.getString(DialogUtils.EXTRA_POSITIVE_BTN);
        if (positiveBtn != null) {
            builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The target is looked up on each click rather than captured when the dialog
                    // is built.
                    Callback callback = getCallback();
                    if (callback != null) {
                        // The request code lets one target tell several dialogs apart: a dialog
                        // shown with code 7 reports a positive press as
                        // onDialogPositiveBtnClick(7).
                        callback.onDialogPositiveBtnClick(getTargetRequestCode());
                    }
                }
            });
        }
        String neutralBtn = args.getString(DialogUtils.EXTRA_NEUTRAL_BTN);
        if (neutralBtn != null) {
            builder.setNeutralButton(neutralBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Callback callback = getCallback();
                    if (callback != null) {
                        callback.onDialogNeutralBtnClick(getTargetRequestCode());
                    }
                }
            });
        }
        String negativeBtn = args.getString(DialogUtils.EXTRA_NEGATIVE_BTN);
        if (negativeBtn != null) {
            builder.setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Callback callback = getCallback();
                    if (callback != null) {
                        callback.onDialogNegativeBtnClick(getTargetRequestCode());
                    }
                }
            });
        }
        return builder.create();
    }

    /**
     * Gives null when no target is set or the target does not implement Callback, and the
     * listeners then drop the press.
     */
    private Callback getCallback() {
        Fragment target = getTargetFragment();
        return target instanceof Callback ? (Callback) target : null;
    }
}
