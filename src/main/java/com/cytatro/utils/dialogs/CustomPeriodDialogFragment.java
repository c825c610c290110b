/*
 * Asks for a period as days, hours and minutes, and reports it as one count of minutes. onCreate
 * reads the title and default values from the arguments. onCreateDialog builds three wheels with
 * plural-string labels and applies the defaults. OK sends the total, with the target request code,
 * to a target fragment that implements Callback.
 */
package com.cytatro.utils.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.cytatro.R;

import net.simonvt.numberpicker.NumberPicker;

public class CustomPeriodDialogFragment extends DialogFragment {

    /**
     * The request code lets one target fragment tell several period dialogs apart. The period is a
     * total number of minutes.
     */
    public interface Callback {
        public void onPeriodSet(int requestCode, int period);
    }

    private int defaultDays;

    private int defaultHours;

    private int defaultMinutes;

    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = getArguments().getString("extra_title");
        // A missing key defaults to 0. Defaults must fall within the wheel ranges below: days
        // 0-999, hours 0-23, minutes 0-59.
        this.defaultDays = getArguments().getInt("extra_default_days", 0);
        this.defaultHours = getArguments().getInt("extra_default_hours", 0);
        this.defaultMinutes = getArguments().getInt("extra_default_minutes", 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder customTimePickerDialogBuilder = new AlertDialog.Builder(getActivity());
        customTimePickerDialogBuilder.setTitle(title);
        View customPeriodicView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_periodic_custom, null);
        final NumberPicker numberPicker1 = (NumberPicker) customPeriodicView.findViewById(R.id.numberPicker1);
        // There are 1000 labels for values 0 to 999. Each label array needs one entry per value,
        // starting at the minimum.
        DialogUtils.configureNumberPicker(numberPicker1, 0, 999, getPeriodicDays(getResources(), 1000), false, true);
        final NumberPicker numberPicker2 = (NumberPicker) customPeriodicView.findViewById(R.id.numberPicker2);
        DialogUtils.configureNumberPicker(numberPicker2, 0, 23, getPeriodicHours(getResources()), false, false);
        final NumberPicker numberPicker3 = (NumberPicker) customPeriodicView.findViewById(R.id.numberPicker3);
        DialogUtils.configureNumberPicker(numberPicker3, 0, 59, getPeriodicMinutes(getResources()), false, false);
        customTimePickerDialogBuilder.setView(customPeriodicView);
        customTimePickerDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // An all-zero period sends no callback, but the dialog is still dismissed below.
                if (numberPicker1.getValue() == 0 && numberPicker2.getValue() == 0 && numberPicker3.getValue() == 0) {
                    //ignore a zero period
                } else {
                    // Example: 1 day, 2 hours and 30 minutes give 1440 + 120 + 30 = 1590 minutes.
                    int minutes = numberPicker1.getValue() * 24 * 60 + numberPicker2.getValue() * 60 + numberPicker3.getValue();
                    if (getTargetFragment() != null && getTargetFragment() instanceof CustomPeriodDialogFragment.Callback) {
                        ((Callback) getTargetFragment()).onPeriodSet(getTargetRequestCode(), minutes);
                    }
                }
                dialogInterface.dismiss();
            }
        });
        customTimePickerDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        // The defaults are set after the wheels are configured, so their ranges already exist.
        numberPicker1.setValue(this.defaultDays);
        numberPicker2.setValue(this.defaultHours);
        numberPicker3.setValue(this.defaultMinutes);
        return customTimePickerDialogBuilder.create();
    }

    /**
     * Entry i is the plural label for i days, so each index matches its wheel value. A size of 0
     * gives an empty array.
     */
    public static String[] getPeriodicDays(Resources resources, int size) {
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            result[i] = resources.getQuantityString(R.plurals.x_days, i, i);
        }
        return result;
    }

    /**
     * Gives 24 labels for 0 to 23 hours, one per hour wheel value.
     */
    public static String[] getPeriodicHours(Resources resources) {
        String[] result = new String[24];
        for (int i = 0; i < 24; i++) {
            result[i] = resources.getQuantityString(R.plurals.x_hours, i, i);
        }
        return result;
    }

    /**
     * Gives 60 labels for 0 to 59 minutes, one per minute wheel value.
     */
    public static String[] getPeriodicMinutes(Resources resources) {
        String[] result = new String[60];
        for (int i = 0; i < 60; i++) {
            result[i] = resources.getQuantityString(R.plurals.x_minutes, i, i);
        }
        return result;
    }

}
