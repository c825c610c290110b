package com.cytatro.utils.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

/**
 * Time picker opened at the hours and minutes in the arguments; the chosen time goes to the
 * target fragment with the target request code.
 */
public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    public interface Callback {
        void onTimeSet(int requestCode, TimePicker timePicker, int hourOfDay, int minute);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new TimePickerDialog(getActivity(), this,
                args.getInt(DialogUtils.EXTRA_DEFAULT_HOURS),
                args.getInt(DialogUtils.EXTRA_DEFAULT_MINUTES),
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Fragment target = getTargetFragment();
        if (target instanceof Callback) {
            ((Callback) target).onTimeSet(getTargetRequestCode(), view, hourOfDay, minute);
        }
    }
}
