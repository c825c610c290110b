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

    /** Marks the reminders whose alarm time has come as ringing and brings the table's readers up to date. */
    fun refresh()
}
