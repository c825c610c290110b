package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

class ReminderSyncer(
    private val owner: ListViewModel,
    private val reminder: Reminder
) {
    suspend operator fun invoke() {
        owner.source.save(
            list = listOf(reminder),
            isUpdateNotification = true
        )

        // Posted only after save returns; a failing save leaves it unposted.
        owner.message.value =
            Event(Unit)

    }

}
