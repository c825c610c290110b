/*
 * A value holder that pairs an alarm string with a flag for setting the days of the week
 * automatically; two instances are equal when both fields are equal.
 */
package app.ui.dialogs;

public final class Periodicity {

    public final String alarm;

    public final boolean autoSetDaysOfWeek;

    public Periodicity(String alarm, boolean autoSetDaysOfWeek) {
        this.alarm = alarm;
        this.autoSetDaysOfWeek = autoSetDaysOfWeek;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Periodicity)) {
            return false;
        } else {
            Periodicity periodicity = (Periodicity) other;
            if (!ma.d_2.e(this.alarm, periodicity.alarm)) {
                return false;
            } else {
                return this.autoSetDaysOfWeek == periodicity.autoSetDaysOfWeek;
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses 31 times the alarm hash plus the flag hash, consistent with equals; alarm must be
        // non-null here because hashCode is called on it.
        int hash = this.alarm.hashCode() * 31;
        return Boolean.hashCode(this.autoSetDaysOfWeek) + hash;
    }

    @Override
    public String toString() {
        return "Periodicity(alarm=" + this.alarm + ", autoSetDaysOfWeek=" + this.autoSetDaysOfWeek + ')';
    }

}
