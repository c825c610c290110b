package app.reminder.data

import com.cytatro.core.data.db.Reminder

/**
 * Loads the reminders of one [ReminderFilterKind]. The four names do the same.
 */
interface FilterUseCase {
    suspend fun execute(filter: ReminderFilterKind): List<Reminder>

    suspend fun filter(filter: ReminderFilterKind): List<Reminder>

    suspend fun loadReminders(filter: ReminderFilterKind): List<Reminder>

    suspend fun getReminders(filter: ReminderFilterKind): List<Reminder>
}
