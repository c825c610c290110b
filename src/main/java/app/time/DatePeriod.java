package app.time;

import java.util.regex.Pattern;

/**
 * A date-based amount of time (years, months, days) as read from an ISO-8601 period such as
 * "P1Y2M3D" or "P1W". The callers match {@link #PATTERN} themselves and read each part with
 * {@link #parseNumber}.
 */
public final class DatePeriod {

    /** Groups: 1 the sign, 2 years, 3 months, 4 weeks, 5 days; letters in either case. */
    public static final Pattern PATTERN = Pattern.compile(
            "([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?",
            Pattern.CASE_INSENSITIVE);

    public static final DatePeriod ZERO = new DatePeriod(0, 0, 0);

    public final int years;
    public final int months;
    public final int days;

    public DatePeriod(int years, int months, int days) {
        this.years = years;
        this.months = months;
        this.days = days;
    }

    /**
     * One matched part of text times sign; a missing part is 0. A part that is no int throws
     * NumberFormatException, and an overflow of the product ArithmeticException.
     */
    public static int parseNumber(int sign, String text, String part) {
        if (part == null) {
            return 0;
        }
        return Math.multiplyExact(Integer.parseInt(part), sign);
    }
}
