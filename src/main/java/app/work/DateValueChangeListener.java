package app.work;

import java.util.Calendar;
import java.util.GregorianCalendar;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Listens to the month and year wheels of a date dialog and sets the day wheel's last day for the
 * chosen month and year, clamping the selected day: day 31 becomes 28, or 29 in a leap year, after
 * switching to February. The year is read even while its wheel is hidden.
 */
public final class DateValueChangeListener implements NumberPicker.OnValueChangeListener {

    public final NumberPicker yearPicker;

    public final NumberPicker monthPicker;

    public final NumberPicker dayPicker;

    /** The caller's kind of listener, as it gave it. */
    public final int kind;

    public DateValueChangeListener(NumberPicker yearPicker, NumberPicker monthPicker, NumberPicker dayPicker, int kind) {
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
        this.kind = kind;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Day 1 of the chosen month, so setting the month never rolls over into the next one.
        Calendar calendar = new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue(), 1);
        int lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int currentValue = dayPicker.getValue();
        dayPicker.setMaxValue(lastDayOfMonth);
        dayPicker.setValue(Math.min(currentValue, lastDayOfMonth));
    }
}
