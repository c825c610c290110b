/*
 * An immutable year, month and day triple, compared by all three fields. MonthYearClickListener
 * fills it with a 0-based month and a day of -1 when no day is chosen.
 */
package app.ui.dialogs;

public final class YearMonthDay {

    public final int year;
    public final int month;
    public final int day;

    public YearMonthDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof YearMonthDay)) {
            return false;
        } else {
            YearMonthDay date = (YearMonthDay) other;
            if (this.year != date.year) {
                return false;
            } else if (this.month != date.month) {
                return false;
            } else {
                return this.day == date.day;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines the fields in base 31; for example, (1, 2, 3) gives (1 * 31 + 2) * 31 + 3 =
        // 1026.
        int hash = Integer.hashCode(this.year) * 31;
        hash = (Integer.hashCode(this.month) + hash) * 31;
        return Integer.hashCode(this.day) + hash;
    }

    @Override
    public final String toString() {
        return "YearMonthDay(year=" + this.year + ", month=" + this.month + ", day=" + this.day + ')';
    }

}
