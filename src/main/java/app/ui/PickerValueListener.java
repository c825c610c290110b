/*
 * Forwards each number picker change to one of four fields of the host, chosen by an index fixed
 * at construction. Every change is wrapped first in a PickerValue and then in an Event before
 * being handed to that field's i method. One listener class can therefore serve four pickers.
 */
package app.ui;

import app.settings2.Event;
import net.simonvt.numberpicker.NumberPicker;

/**
 * Posts picker changes to the host's LiveData chosen by {@link #index}.
 */
public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final ReminderListViewModel2 host;
    public final int index;

    public PickerValueListener(ReminderListViewModel2 host, int index) {
        super();
        this.host = host;
        this.index = index;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Index 0, 1 and 2 select mutable21, mutable22 and mutable23; every other value, such as 3
        // or 7, falls through to mutable24.
        switch (this.index) {
            case 0:
                {
                    androidx.lifecycle.e0_2 changes = this.host.mutable21;
                    // A new PickerValue and Event are built on each change, so no wrapper is
                    // reused between changes.
                    PickerValue value = new PickerValue(numberPicker, oldVal, newVal);
                    changes.i(new Event(value));
                    return;
                }
            case 1:
                {
                    androidx.lifecycle.e0_2 changes = this.host.mutable22;
                    PickerValue value = new PickerValue(numberPicker, oldVal, newVal);
                    changes.i(new Event(value));
                    return;
                }
            case 2:
                {
                    androidx.lifecycle.e0_2 changes = this.host.mutable23;
                    PickerValue value = new PickerValue(numberPicker, oldVal, newVal);
                    changes.i(new Event(value));
                    return;
                }
            default:
                {
                    androidx.lifecycle.e0_2 changes = this.host.mutable24;
                    PickerValue value = new PickerValue(numberPicker, oldVal, newVal);
                    changes.i(new Event(value));
                    return;
                }
        }
    }
}
