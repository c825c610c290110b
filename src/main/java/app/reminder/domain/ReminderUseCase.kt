package app.reminder.domain

import app.reminder.repository.ReminderRepository
import app.reminder.reschedule.ReminderRescheduler

/**
 * What [app.reminder.data.ReminderSaver] writes through: the reminder database and the
 * rescheduler that sets the alarms again afterwards.
 */
interface ReminderUseCase {
    val repository: ReminderRepository

    val scheduler: ReminderRescheduler
}
