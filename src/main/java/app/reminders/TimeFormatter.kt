package app.reminders

/**
 * Prints times and dates for the screens, widgets and notifications.
 */
interface TimeFormatter {
    fun format(time: TimeWrapper, style: TimeFormatStyle): String

    /** Same as [format]; the name used by the list and dialog code. */
    fun formatByStyle(time: TimeWrapper, style: TimeFormatStyle): String

    /** Same as [format]; the name used by the action handlers and workers. */
    fun formatTime(time: TimeWrapper, style: TimeFormatStyle): String

    /**
     * A date with its parts chosen by the flags: [fullMonth] prints the month's full name,
     * [withYear] adds the year, [dayOfWeek] adds the weekday, [relative] says "today",
     * "tomorrow" or "yesterday" where it applies, [withTime] adds the time of day, [capitalize]
     * upper-cases the first letter, and [shortWeekday] uses the short weekday name.
     */
    fun formatDate(
        time: TimeWrapper,
        fullMonth: Boolean,
        withYear: Boolean,
        dayOfWeek: Boolean,
        relative: Boolean,
        withTime: Boolean,
        capitalize: Boolean,
        shortWeekday: Boolean
    ): String

    /** Same as [formatDate]; the name used by the reminder list. */
    fun formatRelative(
        time: TimeWrapper,
        fullMonth: Boolean,
        withYear: Boolean,
        dayOfWeek: Boolean,
        relative: Boolean,
        withTime: Boolean,
        capitalize: Boolean,
        shortWeekday: Boolean
    ): String
}
