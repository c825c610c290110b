/*
 * Shifts the time held by TimePickerDialogFragment2 when its hour wheel turns, sharing
 * initTimeWrapper with the minute and AM/PM listeners so every edit adds into one value. Before
 * the difference is turned into milliseconds, it is corrected for the 12-to-1 wrap of a 12-hour
 * wheel. Any redraw goes through the fragment's setPickerValues, using the wheels and day data
 * captured at construction.
 */
package app.ui.dialogs;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import app.reminders.TimeWrapper;
import kotlin.jvm.internal.Intrinsics;
import net.simonvt.numberpicker.NumberPicker;

/**
 * Listener for the hours wheel. It shifts initTimeWrapper by the hour difference and, in
 * 12-hour mode, redraws every wheel when 12 is involved.
 */
public final class TimeValueChangeListener implements NumberPicker.OnValueChangeListener {

    public final Activity activity;

    public final String[] daysArray;

    public final NumberPicker dayPicker;

    public final NumberPicker hoursPicker;

    public final NumberPicker minutesPicker;

    public final NumberPicker amPmPicker;

    /**
     * Decides whether a 12 on the wheel triggers a full redraw; in 24-hour mode it never does.
     */
    public final boolean is24HourMode;

    public final int position;

    public final TimePickerDialogFragment2 fragment;

    public TimeValueChangeListener(final TimePickerDialogFragment2 fragment, final boolean is24HourMode, final FragmentActivity activity, final String[] daysArray, final int position, final NumberPicker dayPicker, final NumberPicker hoursPicker, final NumberPicker minutesPicker, final NumberPicker amPmPicker) {
        this.fragment = fragment;
        this.is24HourMode = is24HourMode;
        this.activity = activity;
        this.daysArray = daysArray;
        this.position = position;
        this.dayPicker = dayPicker;
        this.hoursPicker = hoursPicker;
        this.minutesPicker = minutesPicker;
        this.amPmPicker = amPmPicker;
    }

    @Override
    public final void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
        final int ignored = TimePickerDialogFragment2.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        Intrinsics.checkNotNullParameter(this.activity, "$activity");
        Intrinsics.checkNotNullParameter(this.daysArray, "$daysArray");
        Intrinsics.checkNotNullParameter(this.dayPicker, "$numberPickerDay");
        Intrinsics.checkNotNullParameter(this.hoursPicker, "$numberPickerHours");
        Intrinsics.checkNotNullParameter(this.minutesPicker, "$numberPickerMinutes");
        Intrinsics.checkNotNullParameter(this.amPmPicker, "$numberPickerAmPm");
        // On a 12-hour wheel, stepping between 12 and 1 counts as moving from or to hour 0.
        final int fromHour;
        // A step from 12 to 1 is read as 0 to 1, which adds one hour instead of subtracting
        // eleven. This check also runs in 24-hour mode.
        if (oldVal == 12 && newVal == 1) {
            fromHour = 0;
        } else {
            fromHour = oldVal;
        }
        final int toHour;
        // A step from 1 to 12 becomes 1 to 0, which subtracts one hour instead of adding eleven.
        if (newVal == 12 && oldVal == 1) {
            toHour = 0;
        } else {
            toHour = newVal;
        }
        TimeWrapper timeWrapper = this.fragment.initTimeWrapper;
        if (timeWrapper != null) {
            // A step from 3 to 4 adds 3,600,000 ms; the long literal keeps the product in long.
            timeWrapper.addMillis((toHour - fromHour) * 3600000L);
            final int refresh;
            // Only in 12-hour mode, when either value is 12, are all pickers reset from the
            // shifted time. Otherwise only this wheel shows the change.
            if (this.is24HourMode == false && (oldVal == 12 || newVal == 12)) {
                refresh = 1;
            } else {
                refresh = 0;
            }
            // Stepping from 11 to 12 adds one hour, which crosses noon or midnight, so the AM/PM
            // and day wheels are rewritten to match the shifted time.
            if (refresh != 0) {
                // Read again from the fragment for the redraw, and a null value throws just like
                // the first check.
                timeWrapper = this.fragment.initTimeWrapper;
                if (timeWrapper != null) {
                    this.fragment.setPickerValues(this.activity, timeWrapper, this.daysArray, this.position, this.dayPicker, this.hoursPicker, this.minutesPicker, this.amPmPicker);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("initTimeWrapper");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("initTimeWrapper");
            throw null;
        }
    }
}
