/*
 * Builds the month-and-year picker dialog. onCreate reads the starting time from the extra_time
 * argument. onCreateDialog2 then sets up a month picker labelled with short month names and a year
 * picker, both starting at that time, and wires OK to MonthYearClickListener and Cancel to
 * DismissOrCancelListener. timeWrapper must be set by then, so the fragment needs the extra_time
 * argument.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.reminders.TimeWrapper;

import com.cytatro.R;

import net.simonvt.numberpicker.NumberPicker;

public final class MonthYearPickerDialogFragment extends ModelDialogFragment {

    public static final int initialTab = 0;

    public TimeWrapper timeWrapper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = getArguments();
        // With no arguments or no extra_time, timeWrapper stays unset, and building the dialog
        // reaches the first throw below.
        if (arguments != null) {
            String time = arguments.getString("extra_time");
            if (time != null) {
                this.timeWrapper = new TimeWrapper(time);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog2() {
        l7.b_2 builder = new l7.b_2(this.requireContext(), 0);
        ReminderViewModel model = this.getModel();
        builder.t(R.string.choose_month_and_year);
        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_fast_scroll, null);
        NumberPicker monthPicker = (NumberPicker) view.findViewById(R.id.numberPicker1);
        NumberPicker yearPicker = (NumberPicker) view.findViewById(R.id.numberPicker2);
        ma.d_2.k(monthPicker);
        // Months use indices 0 to 11, shown as names, with no wheel wrapping.
        NumberPickerSetup.setupPicker(monthPicker, 0, 11, NumberPickerSetup.shortMonthNames(), false, false);
        ma.d_2.k(yearPicker);
        TimeWrapper wrapper = this.timeWrapper;
        if (wrapper == null) {
            ma.d_2.E("timeWrapper");
            throw null;
        }
        int minYear = wrapper.getYear();
        TimeWrapper maxWrapper = this.timeWrapper;
        if (maxWrapper == null) {
            ma.d_2.E("timeWrapper");
            throw null;
        }
        // Years run from the starting year to 100 years after it; a start year Y gives Y to Y +
        // 100, so no earlier year can be chosen.
        NumberPickerSetup.setupPicker(yearPicker, minYear, maxWrapper.getYear() + 100, null, false, false);
        TimeWrapper monthWrapper = this.timeWrapper;
        if (monthWrapper == null) {
            ma.d_2.E("timeWrapper");
            throw null;
        }
        monthPicker.setValue(monthWrapper.getMonth());
        TimeWrapper yearWrapper = this.timeWrapper;
        if (yearWrapper == null) {
            ma.d_2.E("timeWrapper");
            throw null;
        }
        yearPicker.setValue(yearWrapper.getYear());
        builder.u(view);
        builder.q(R.string.ok, new MonthYearClickListener(model, yearPicker, monthPicker));
        builder.o(R.string.cancel, new DismissOrCancelListener(1));
        return builder.e();
    }
}
