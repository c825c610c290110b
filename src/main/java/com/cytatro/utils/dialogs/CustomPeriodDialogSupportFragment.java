/*
 * Lets the user pick a period as days, hours and minutes in three number pickers, and reports the
 * total in minutes. onCreate reads the title and the initial picker values from the arguments.
 * onCreateDialog builds an AlertDialog whose OK button converts the selection and passes it, with
 * the target request code, to the target fragment through Callback. The static helpers build the
 * plural-formatted labels that the pickers show.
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

public class CustomPeriodDialogSupportFragment extends DialogFragment {

    /**
     * Implemented by the target fragment. periodInMinutes is always positive, because an all-zero
     * selection is never reported.
     */
    public interface Callback {
        void onPeriodSet(int requestCode, int periodInMinutes);
    }

    private String title;

    private int defaultDays;

    private int defaultHours;

    private int defaultMinutes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("extra_title");
        // Missing keys default to zero, so the pickers then open at 0 days, 0 hours and 0 minutes.
        defaultDays = getArguments().getInt("extra_default_days", 0);
        defaultHours = getArguments().getInt("extra_default_hours", 0);
        defaultMinutes = getArguments().getInt("extra_default_minutes", 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder customTimePickerDialogBuilder = new AlertDialog.Builder(getActivity());
        customTimePickerDialogBuilder.setTitle(title);
        View customPeriodicView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_periodic_custom, null);

        final NumberPicker numberPicker1 = (NumberPicker) customPeriodicView.findViewById(R.id.numberPicker1);
        // The label array has 1000 entries, one for each value from 0 to 999, so each picker value
        // indexes its own day label.
        DialogUtils.configureNumberPicker(numberPicker1, 0, 999,
                getPeriodicDays(getResources(), 1000), false, true);

        final NumberPicker numberPicker2 = (NumberPicker) customPeriodicView.findViewById(R.id.numberPicker2);
        DialogUtils.configureNumberPicker(numberPicker2, 0, 23,
                getPeriodicHours(getResources()), false, false);

        final NumberPicker numberPicker3 = (NumberPicker) customPeriodicView.findViewById(R.id.numberPicker3);
        DialogUtils.configureNumberPicker(numberPicker3, 0, 59,
                getPeriodicMinutes(getResources()), false, false);

        customTimePickerDialogBuilder.setView(customPeriodicView);
        customTimePickerDialogBuilder.setPositiveButton(
                R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An all-zero selection is ignored, and the dialog just closes without a
                        // callback.
                        if (numberPicker1.getValue() != 0
                                || numberPicker2.getValue() != 0 || numberPicker3.getValue() != 0) {
                            // For example, 1 day, 2 hours and 30 minutes gives 1440 + 120 + 30 =
                            // 1590. The largest selection, 999 days, 23 hours and 59 minutes,
                            // gives 1439999, well within int.
                            int customPeriodicMinutes =
                                    (numberPicker1.getValue() * 24 * 60)
                                            + (numberPicker2.getValue() * 60) + numberPicker3.getValue();


                            // The result goes only to a target fragment that implements Callback.
                            // With no target set, the instanceof check fails and the selection is
                            // dropped.
                            if (getTargetFragment() != null && getTargetFragment() instanceof Callback) {
                                ((Callback) getTargetFragment())
                                        .onPeriodSet(getTargetRequestCode(), customPeriodicMinutes);
                            }
                        }

                        dialog.dismiss();
                    }
                });

        customTimePickerDialogBuilder.setNegativeButton(
                R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // Initial values are applied only after each picker's range has been configured.
        numberPicker1.setValue(defaultDays);
        numberPicker2.setValue(defaultHours);
        numberPicker3.setValue(defaultMinutes);

        return customTimePickerDialogBuilder.create();
    }

    /**
     * Each label uses the plural form chosen for count i and inserts i as the format argument.
     * capacity sets how many counts, starting from 0, get a label; zero gives an empty array.
     */
    public static String[] getPeriodicDays(Resources resources, int capacity) {
        String[] days = new String[capacity];
        for (int i = 0; i < capacity; i++) {
            days[i] = resources.getQuantityString(R.plurals.x_days, i, i);
        }

        return days;
    }

    /**
     * Fixed at 24 labels to match the hours picker range of 0 to 23.
     */
    public static String[] getPeriodicHours(Resources resources) {
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = resources.getQuantityString(R.plurals.x_hours, i, i);
        }

        return hours;
    }

    /**
     * Fixed at 60 labels to match the minutes picker range of 0 to 59.
     */
    public static String[] getPeriodicMinutes(Resources resources) {
        String[] minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = resources.getQuantityString(R.plurals.x_minutes, i, i);
        }

        return minutes;
    }
}
