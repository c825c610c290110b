package app.reminder.codec

/** A fallback text for a pair of values; null when there is none. */
interface ReminderSerializer {
    fun fallbackValue(first: String, second: String): String?
}
