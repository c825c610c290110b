package app.ui

import com.cytatro.core.data.db.Reminder

/**
 * The outcome of looking a reminder up: the one reminder found, or none with multiple set when
 * more than one matched.
 */
class ReminderLookupResult(@JvmField val reminder: Reminder?, @JvmField val multiple: Boolean = false)
