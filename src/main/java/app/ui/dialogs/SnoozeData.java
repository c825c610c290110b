/*
 * Holds the time and the reminder list that ConfirmClickListener kind 4 posts to startEvents, with
 * equality, hashing and text built from both fields.
 */
package app.ui.dialogs;

import app.reminders.TimeWrapper;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SnoozeData {

    public final List reminders;

    public final TimeWrapper time;

    public SnoozeData(final TimeWrapper time, final List reminders) {
        this.time = time;
        this.reminders = reminders;
    }

    @Override
    public final boolean equals(final Object other) {
        final boolean same = true;
        if (this != other) {
            if (other instanceof SnoozeData) {
                final SnoozeData data = (SnoozeData) other;
                // Lists compare element by element, so two objects with the same time and the same
                // reminders in the same order are equal.
                if (Intrinsics.areEqual(time, data.time) && Intrinsics.areEqual(reminders, data.reminders)) {
                    return same;
                }
            }
            return false;
        } else {
            return same;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the usual 31 multiplier. Both fields are dereferenced here,
        // so both must be non-null.
        return (time.hashCode() * 31) + reminders.hashCode();
    }

    @Override
    public final String toString() {
        return "SnoozeData(time=" + time + ", reminders=" + reminders + ')';
    }
}
