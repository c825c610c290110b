package app.reminder.repository

import app.reminders.TimeFormatter
import app.reminders.TimeParser
import app.settings2.SettingsPrefs

/**
 * The sync account kept in the app's settings: the session that sign-in stores there and the
 * time of the last sync.
 */
class CalendarRepository(
    store: SettingsPrefs,
    private val clock: TimeFormatter,
    private val parser: TimeParser,
) : ReminderScheduler {

    @JvmField
    val prefs: SettingsPrefs = store

    override fun isLoggedIn(): Boolean = !prefs.accountToken.isNullOrEmpty()

    /** Same as [isLoggedIn]. */
    fun isSignedIn(): Boolean = isLoggedIn()

    /** Same as [isLoggedIn]. */
    fun isConnected(): Boolean = isLoggedIn()

    /** Pull-to-refresh syncs, so it needs a signed-in account. */
    fun canSync(): Boolean = isLoggedIn()

    override fun accountName(): String? = prefs.prefs.getString("account_email", null)

    /**
     * The last sync as the user reads it, e.g. "Today 10:15"; null before the first sync.
     */
    fun getLastSync(): String? {
        val stored = prefs.prefs.getString("last_sync", null)
        if (stored.isNullOrEmpty()) {
            return null
        }
        val time = parser.parseDate(stored)
        return clock.formatDate(time, false, false, false, true, true, false, false)
    }

    override fun delete(ids: List<Long>) {
        if (ids.isEmpty()) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val removed = prefs.removedIds as ArrayList<Long>
        for (id in ids) {
            if (!removed.contains(id)) {
                removed.add(id)
            }
        }
        prefs.setRemovedIds(removed)
    }

    /** The settings that hold the account, as the sync reads them. */
    val prefsManager: SettingsPrefs
        get() = prefs

    /** The formatter of the dates the sync stores. */
    val tz: TimeFormatter
        get() = clock
}
