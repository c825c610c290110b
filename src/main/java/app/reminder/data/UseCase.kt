package app.reminder.data

import app.reminder.repository.ReminderRepository

/**
 * What [ReminderLoader] reads through.
 */
interface UseCase {
    val repository: ReminderRepository
}
