/*
 * Hides the days wheel while a compound button is checked and shows it again when the button is
 * unchecked.
 */
package app.ui.dialogs;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;
import net.simonvt.numberpicker.NumberPicker;

public final class PickerVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final NumberPicker picker;

    public PickerVisibilityListener(final NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        final int ignored = DateOfBirthDialogFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this.picker, "$numberPicker3");
        Intrinsics.checkNotNullParameter(button, "compoundButton");
        // 8 is View.GONE, so the wheel also gives up its space. 0 is View.VISIBLE, which is what
        // PickerDialogClickListener checks before reading the wheel.
        this.picker.setVisibility(isChecked ? 8 : 0);
    }
}
