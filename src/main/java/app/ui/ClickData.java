/*
 * Immutable pair of a TimeWrapper and a list position; equality, hash and text form are all built
 * from both fields.
 */
package app.ui;

import app.reminders.TimeWrapper;
import intrinsics.KotlinIntrinsics;

public final class ClickData {
    public final int position;
    public final TimeWrapper timeWrapper;

    public ClickData(final TimeWrapper timeWrapper, final int position) {
        this.timeWrapper = timeWrapper;
        this.position = position;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClickData)) {
            return false;
        }
        final ClickData clickData = (ClickData)o;
        return KotlinIntrinsics.areEqual((Object)this.timeWrapper, (Object)clickData.timeWrapper) && this.position == clickData.position;
    }

    @Override
    public int hashCode() {
        // timeWrapper must be non-null here, since its hashCode is called directly. For example, a
        // wrapper hash of 2 and position 5 give 2 * 31 + 5 = 67.
        return Integer.hashCode(this.position) + this.timeWrapper.hashCode() * 31;
    }

    @Override
    public String toString() {
        return "ClickData(timeWrapper=" + this.timeWrapper + ", position=" + this.position + ")";
    }
}
