/*
 * On OK in DateOfBirthDialogFragment, dismisses the dialog, reads three number wheels and posts
 * them as a YearMonthDay Event on the shared model's monthYearSelected stream.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

import app.settings2.Event;
import kotlin.jvm.internal.Intrinsics;
import net.simonvt.numberpicker.NumberPicker;

public final class PickerDialogClickListener implements DialogInterface.OnClickListener {

    public final NumberPicker daysPicker;

    public final NumberPicker hoursPicker;

    public final NumberPicker minutesPicker;

    public final ReminderViewModel model;

    public PickerDialogClickListener(final NumberPicker daysPicker, final NumberPicker hoursPicker, final NumberPicker minutesPicker, final ReminderViewModel model) {
        this.daysPicker = daysPicker;
        this.hoursPicker = hoursPicker;
        this.minutesPicker = minutesPicker;
        this.model = model;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final int ignored = DateOfBirthDialogFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this.daysPicker, "$numberPicker3");
        Intrinsics.checkNotNullParameter(this.hoursPicker, "$numberPicker2");
        Intrinsics.checkNotNullParameter(this.minutesPicker, "$numberPicker1");
        Intrinsics.checkNotNullParameter(this.model, "$model");
        dialog.dismiss();
        int days;
        // 0 is View.VISIBLE. When PickerVisibilityListener has hidden the days wheel, its value is
        // ignored and 0 is sent instead: a hidden wheel with hours 3 and minutes 15 gives
        // YearMonthDay(0, 3, 15).
        if (this.daysPicker.getVisibility() == 0) {
            days = this.daysPicker.getValue();
        } else {
            days = 0;
        }
        // The three values fill the same positions that DateSetListener uses for year, month and
        // day, so observers of this stream must read them as days, hours and minutes when they
        // come from here.
        this.model.monthYearSelected.setValue(new Event(new YearMonthDay(days, this.hoursPicker.getValue(), this.minutesPicker.getValue())));
    }
}
