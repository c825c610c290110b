/*
 * Immutable value that records one number picker change, with equality, hashing and text all built
 * from the picker, old value and new value.
 */
package app.ui;

import intrinsics.KotlinIntrinsics;
import net.simonvt.numberpicker.NumberPicker;

/**
 * A value change of a {@link NumberPicker}: the picker, its old and its new value.
 */
public final class PickerValue {

    public final NumberPicker picker;
    public final int oldVal;
    public final int newVal;

    public PickerValue(NumberPicker numberPicker, int oldVal, int newVal) {
        super();
        this.picker = numberPicker;
        this.oldVal = oldVal;
        this.newVal = newVal;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof PickerValue)) {
            return false;
        } else {
            PickerValue pickerValue = (PickerValue) obj;
            return KotlinIntrinsics.areEqual(this.picker, pickerValue.picker)
                && this.oldVal == pickerValue.oldVal
                && this.newVal == pickerValue.newVal;
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields with factor 31: a picker hash h, old value 2 and new value 5 give
        // (h*31+2)*31+5, which is 961h+67. The picker must not be null here.
        return (((this.picker.hashCode() * 31) + Integer.hashCode(this.oldVal)) * 31)
            + Integer.hashCode(this.newVal);
    }

    @Override
    public String toString() {
        return "PickerValue(picker=" + this.picker + ", oldVal=" + this.oldVal + ", newVal=" + this.newVal
            + ')';
    }
}
