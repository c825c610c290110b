package app.reminder.repository

/**
 * The signed-in user of the app's sync server, as the screens and workers see it.
 */
interface ReminderScheduler {
    fun isLoggedIn(): Boolean

    /** The signed-in account's e-mail, or null. */
    fun accountName(): String?

    /**
     * Records the server ids of reminders deleted here, so that the next sync deletes them on
     * the server too.
     */
    fun delete(ids: List<Long>)
}
