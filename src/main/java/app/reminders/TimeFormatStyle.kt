package app.reminders

/**
 * The ways a [TimeFormatter] can print one point in time.
 */
enum class TimeFormatStyle {
    /** The fixed, locale-free pattern that [TimeWrapper] parses back. */
    DEFAULT,

    /** Time of day in the device's 12 or 24 hour setting. */
    TIME,

    /** Time of day in the device's setting, without the AM/PM marker. */
    TIME_WITHOUT_AM_PM,

    /** Only the AM/PM marker; empty in 24 hour mode. */
    AM_PM,

    /** Time of day on a 12 hour clock, no marker. */
    HOUR_12H,

    /** Time of day on a 24 hour clock. */
    HOUR_24H,

    /** A birth date: day and month, with the year only when it is known. */
    BIRTHDAY
}
