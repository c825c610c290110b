/*
 * Moves the fragment's initTimeWrapper whenever the minute wheel turns, by the wheel's change
 * times minuteStep minutes.
 */
package app.ui.dialogs;

import app.reminders.TimeWrapper;
import kotlin.jvm.internal.Intrinsics;
import net.simonvt.numberpicker.NumberPicker;

public final class MinuteValueChangeListener implements NumberPicker.OnValueChangeListener {

    public final int minuteStep;

    public final TimePickerDialogFragment2 fragment;

    public MinuteValueChangeListener(final TimePickerDialogFragment2 fragment, final int minuteStep) {
        this.fragment = fragment;
        this.minuteStep = minuteStep;
    }

    @Override
    public final void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
        final int ignored = TimePickerDialogFragment2.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        final TimeWrapper timeWrapper = fragment.initTimeWrapper;
        if (timeWrapper != null) {
            // With minuteStep 5, a step from 2 to 3 adds 5 × 60,000 = 300,000 ms. If the wheel
            // jumps from its top value to 0, the difference is large and negative, and the time
            // moves back by that many steps.
            timeWrapper.addMillis(this.minuteStep * 60000L * (newVal - oldVal));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("initTimeWrapper");
            throw null;
        }
    }
}
