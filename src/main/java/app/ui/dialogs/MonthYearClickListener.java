/*
 * On the OK button of the month-and-year dialog, closes the dialog first and then passes a
 * YearMonthDay of the picked year and month to ReminderViewModel's monthYearSelected.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

import app.settings2.Event;

import net.simonvt.numberpicker.NumberPicker;

public final class MonthYearClickListener implements DialogInterface.OnClickListener {

    public final ReminderViewModel model;
    public final NumberPicker yearPicker;
    public final NumberPicker monthPicker;

    public MonthYearClickListener(ReminderViewModel model, NumberPicker yearPicker, NumberPicker monthPicker) {
        this.model = model;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int tab = MonthYearPickerDialogFragment.initialTab;
        ReminderViewModel model = this.model;
        ma.d_2.n(model, "$model");
        dialog.dismiss();
        // The day is -1 because this dialog picks no day, and the month is the picker's 0-based
        // index.
        model.monthYearSelected.i(new Event(new YearMonthDay(yearPicker.getValue(), monthPicker.getValue(), -1)));
    }
}
