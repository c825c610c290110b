/*
 * Lets the user jump to a month. onCreateDialog parses the time string from the arguments into a
 * DateUtils.TimeWrapper. It fills a month picker with the names from DialogUtils.getMonths and a
 * year picker spanning YEAR_SPAN years on each side, then preselects both from that time. OK reads
 * the two pickers when it is clicked and reports them with day 1; Cancel only closes.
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

import com.cytatro.R;
import com.cytatro.utils.DateUtils;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Month and year pickers (dialog_fast_scroll) opened at the time under EXTRA_TIME. OK reports the
 * first day of the chosen month to the target fragment.
 */
public class FastScrollDialogFragment extends DialogFragment {

    /** Years offered on either side of the start year. */
    private static final int YEAR_SPAN = 100;

    public interface Callback {
        void onYearMonthDayChoose(int year, int month, int day); // month - zero based
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // EXTRA_TIME must be present in the arguments; getArguments is not null-checked.
        DateUtils.TimeWrapper timeWrapper = new DateUtils.TimeWrapper(getArguments().getString(DialogUtils.EXTRA_TIME));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fast_scroll, null);
        final NumberPicker monthPicker = (NumberPicker) view.findViewById(R.id.numberPicker1);
        // The range 0 to 11 matches the Callback's zero-based month, so the picker value is passed
        // on unchanged.
        DialogUtils.configureNumberPicker(monthPicker, 0, 11, DialogUtils.getMonths(), true, true);
        monthPicker.setValue(timeWrapper.getMonth());
        final NumberPicker yearPicker = (NumberPicker) view.findViewById(R.id.numberPicker2);
        // For a start year Y the picker offers Y-100 through Y+100.
        DialogUtils.configureNumberPicker(yearPicker, timeWrapper.getYear() - YEAR_SPAN,
                timeWrapper.getYear() + YEAR_SPAN, null, false, true);
        // The value is set after the range is configured, so it falls inside the bounds.
        yearPicker.setValue(timeWrapper.getYear());

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a Callback target, OK only closes the dialog.
                        Fragment target = getTargetFragment();
                        if (target instanceof Callback) {
                            ((Callback) target).onYearMonthDayChoose(yearPicker.getValue(), monthPicker.getValue(), 1);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
