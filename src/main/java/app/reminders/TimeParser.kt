package app.reminders

/**
 * Reads dates from text: [parseDate] the app's own stored form, [parseTime] birthdays as
 * contacts and calendars write them (null when no known form matches).
 */
interface TimeParser {
    fun parseDate(str: String): TimeWrapper

    fun parseTime(str: String?): TimeWrapper?
}
