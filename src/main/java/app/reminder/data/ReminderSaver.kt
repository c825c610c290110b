package app.reminder.data

import app.reminder.domain.ReminderUseCase
import com.cytatro.core.data.db.Reminder

/**
 * Saves a set of reminders: each non-null-id reminder is an update, every
 * other reminder an insert, and — when [replaceAll] — the repository is then
 * refreshed and the scheduler asked to reschedule.
 */
class ReminderSaver(
    private val dependencies: ReminderUseCase,
    private val reminders: List<Reminder>,
    private val replaceAll: Boolean,
) {

    /** Saves [reminders]. */
    suspend fun save() {
        // Each reminder is written on its own, in list order, so a failure partway leaves the
        // earlier ones saved.
        for (reminder in reminders) {
            val roomRepository = dependencies.repository
            if (reminder.id == null) {
                roomRepository.store.save(reminder)
            } else {
                roomRepository.store.update(reminder)
            }
        }
        // Rescheduling runs once, after every reminder is written; without replaceAll nothing is
        // rescheduled.
        if (replaceAll) {
            dependencies.repository.refresh()
            dependencies.scheduler.reschedule()
        }
    }
}
