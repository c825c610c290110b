/*
 * Shows a checklist of weekdays starting at a given first day, and returns the checked flags to
 * the target fragment. onCreate reads the flag array and the first day from the arguments. Each
 * tap writes into that same array, and OK passes it to a target that implements Callback.
 */
package com.cytatro.utils.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.cytatro.R;
import com.cytatro.utils.DateUtils;

public class DaysOfWeekDialogFragment extends DialogFragment {

    /**
     * Index i matches the i-th label from getDaysOfWeekLong, so the array must have one flag per
     * label.
     */
    private boolean[] daysOfWeekCheckedPositions;

    private int firstDayOfWeek;

    public static final String EXTRA_DAYS_OF_WEEK = "extra_days_of_week";

    public static final String EXTRA_FIRST_DAY_OF_WEEK = "extra_first_day_of_week";

    public interface Callback {
        void onDaysOfweekSet(boolean[] daysOfWeekCheckedPositions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        daysOfWeekCheckedPositions = getArguments().getBooleanArray(EXTRA_DAYS_OF_WEEK);
        firstDayOfWeek = getArguments().getInt(EXTRA_FIRST_DAY_OF_WEEK);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pick_days_of_week)
                .setMultiChoiceItems(DateUtils.getDaysOfWeekLong(firstDayOfWeek, getActivity()),
                        daysOfWeekCheckedPositions, new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // Edits the argument array in place, so the callback gets that
                                // same array instance.
                                daysOfWeekCheckedPositions[which] = isChecked;
                            }
                        })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        Fragment targetFragment = getTargetFragment();
                        // If there is no target or it is not a Callback, the flags are not
                        // delivered.
                        if (targetFragment != null && targetFragment instanceof Callback) {
                            ((Callback) targetFragment).onDaysOfweekSet(daysOfWeekCheckedPositions);
                        }
                    }
                });

        return builder.create();
    }
}
