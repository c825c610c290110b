package app.reminder.repository

import com.cytatro.core.data.db.Reminder

/**
 * Reads the stored reminders by state.
 */
interface ReminderRepository2 {
    fun findAll(): List<Reminder>

    /** Every reminder that is not completed. */
    fun findActive(): List<Reminder>

    /** The reminders that are ringing now. */
    fun findBzzzing(): List<Reminder>

    /** Completed reminders that do not repeat. */
    fun findDismissedOnce(): List<Reminder>

    /** Brings the readers of the table up to date with writes made so far. */
    fun refresh()
}
