/*
 * Forwards a date picked in DatePickerFragment to the model as a YearMonthDay Event on
 * monthYearSelected.
 */
package app.ui.dialogs;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.settings2.Event;
import kotlin.jvm.internal.Intrinsics;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final ReminderViewModel model;

    public DateSetListener(final ReminderViewModel model) {
        this.model = model;
    }

    @Override
    public final void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
        final int ignored = DatePickerFragment.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(this.model, "$model");
        // month arrives 0-based and is passed on unchanged (March is sent as 2).
        // PickerDialogClickListener also posts YearMonthDay values to this same stream.
        this.model.monthYearSelected.setValue(new Event(new YearMonthDay(year, month, dayOfMonth)));
    }
}
