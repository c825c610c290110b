/*
 * Turns the three pickers of the periodic custom dialog into one total of minutes when a dialog
 * button is clicked. It passes that total, with the dialog's request code, to the shared
 * ReminderViewModel's durationSelected stream as an Event holding an Integer array. The dialog is
 * dismissed on every click, whether or not a value was sent.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.settings2.Event;

import net.simonvt.numberpicker.NumberPicker;

public final class DurationPickerClickListener implements DialogInterface.OnClickListener {

    public final NumberPicker daysPicker;
    public final NumberPicker hoursPicker;
    public final NumberPicker minutesPicker;
    public final PeriodicCustomDialog dialog;
    public final ReminderViewModel model;

    public DurationPickerClickListener(NumberPicker daysPicker, NumberPicker hoursPicker, NumberPicker minutesPicker, PeriodicCustomDialog dialog, ReminderViewModel model) {
        this.daysPicker = daysPicker;
        this.hoursPicker = hoursPicker;
        this.minutesPicker = minutesPicker;
        this.dialog = dialog;
        this.model = model;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int zero = PeriodicCustomDialog.ZERO;
        NumberPicker daysPicker = this.daysPicker;
        ma.d_2.n(daysPicker, "$numberPicker1");
        NumberPicker hoursPicker = this.hoursPicker;
        ma.d_2.n(hoursPicker, "$numberPicker2");
        NumberPicker minutesPicker = this.minutesPicker;
        ma.d_2.n(minutesPicker, "$numberPicker3");
        Fragment fragment = this.dialog;
        ma.d_2.n(fragment, "this$0");
        ReminderViewModel model = this.model;
        ma.d_2.n(model, "$model");
        // An all-zero choice sends nothing, so a zero duration never reaches durationSelected, but
        // the dialog still closes below.
        if (daysPicker.getValue() != 0 || hoursPicker.getValue() != 0 || minutesPicker.getValue() != 0) {
            // Example: 1 day, 2 hours and 30 minutes give 1440 + 120 + 30 = 1590 minutes.
            int dayMinutes = daysPicker.getValue() * 24 * 60;
            int hourMinutes = hoursPicker.getValue() * 60 + dayMinutes;
            int totalMinutes = minutesPicker.getValue() + hourMinutes;
            // the fragment tag carries the request code
            String tag = fragment.getTag();
            // Without a tag the request code falls back to 0, and a tag that is not an integer
            // makes parseInt throw NumberFormatException.
            int requestCode = tag != null ? Integer.parseInt(tag) : 0;

            // The array holds the request code at index 0 and the minutes at index 1.
            model.durationSelected.i(new Event(new Integer[] {requestCode, totalMinutes}));
        }

        dialogInterface.dismiss();
    }
}
