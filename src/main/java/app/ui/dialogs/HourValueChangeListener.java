/*
 * Handles a change on the AM/PM wheel of TimePickerDialogFragment2. It shifts the fragment's
 * initTimeWrapper by twelve hours per step and, when the hour wheel reads 12, rewrites all the
 * wheels from the shifted time through setPickerValues. initTimeWrapper is shared with the minute
 * and hour wheel listeners, so all three add into one time value. The fragment must have set
 * initTimeWrapper before the wheel can change, since a null value throws.
 */
package app.ui.dialogs;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import app.reminders.TimeWrapper;
import kotlin.jvm.internal.Intrinsics;
import net.simonvt.numberpicker.NumberPicker;

public final class HourValueChangeListener implements NumberPicker.OnValueChangeListener {

    public final Activity activity;

    public final String[] daysArray;

    public final NumberPicker dayPicker;

    public final NumberPicker hoursPicker;

    public final NumberPicker minutesPicker;

    public final NumberPicker amPmPicker;

    public final int position;

    public final TimePickerDialogFragment2 fragment;

    public HourValueChangeListener(final TimePickerDialogFragment2 fragment, final NumberPicker hoursPicker, final FragmentActivity activity, final String[] daysArray, final int position, final NumberPicker dayPicker, final NumberPicker minutesPicker, final NumberPicker amPmPicker) {
        this.fragment = fragment;
        this.hoursPicker = hoursPicker;
        this.activity = activity;
        this.daysArray = daysArray;
        this.position = position;
        this.dayPicker = dayPicker;
        this.minutesPicker = minutesPicker;
        this.amPmPicker = amPmPicker;
    }

    @Override
    public final void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
        final int ignored = TimePickerDialogFragment2.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        Intrinsics.checkNotNullParameter(this.hoursPicker, "$numberPickerHours");
        Intrinsics.checkNotNullParameter(this.activity, "$activity");
        Intrinsics.checkNotNullParameter(this.daysArray, "$daysArray");
        Intrinsics.checkNotNullParameter(this.dayPicker, "$numberPickerDay");
        Intrinsics.checkNotNullParameter(this.minutesPicker, "$numberPickerMinutes");
        Intrinsics.checkNotNullParameter(this.amPmPicker, "$numberPickerAmPm");
        final TimeWrapper timeWrapper = this.fragment.initTimeWrapper;
        if (timeWrapper != null) {
            // Each step of the AM/PM wheel moves the time by twelve hours.
            timeWrapper.addMillis((newVal - oldVal) * 43200000L);
            // atTwelve stays true only when the hour wheel currently reads 12.
            boolean atTwelve = true;
            if (this.hoursPicker.getValue() == 12) {
            } else {
                atTwelve = false;
            }
            // At 12 the other wheels are rewritten from the shifted time; for any other hour only
            // the AM/PM wheel shows the change.
            if (atTwelve) {
                // setPickerValues receives the application context here, whereas
                // TimeValueChangeListener passes the activity itself.
                final Context applicationContext = ((Context) this.activity).getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                final TimePickerDialogFragment2 owner = this.fragment;
                final String[] days = this.daysArray;
                final int selectedPosition = this.position;
                final NumberPicker day = this.dayPicker;
                final NumberPicker hours = this.hoursPicker;
                final NumberPicker minutes = this.minutesPicker;
                final NumberPicker amPm = this.amPmPicker;
                // Read again from the fragment for the redraw, and a null value throws just like
                // the first check.
                final TimeWrapper currentTime = this.fragment.initTimeWrapper;
                if (currentTime != null) {
                    owner.setPickerValues(applicationContext, currentTime, days, selectedPosition, day, hours, minutes, amPm);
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
