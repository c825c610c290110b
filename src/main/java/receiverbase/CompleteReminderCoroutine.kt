package receiverbase

import com.cytatro.core.data.db.Reminder
import com.cytatro.receiver.NotificationCompleteReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun NotificationCompleteReceiver.completeReminder(reminder: Reminder) {
    val rescheduler = dateFormatter.rescheduler
    // The caller has already set the status and synced flag; this saves them.
    withContext(Dispatchers.IO) { rescheduler.repository.store.update(reminder) }
    rescheduler.reschedule()
}

/**
 * The complete receiver's job in the form the Java caller launches it (a coroutine block): saves
 * [reminder] and reschedules the alarms. [completion] is not used.
 */
class CompleteReminderCoroutine(
    private val receiver: NotificationCompleteReceiver,
    private val reminder: Reminder,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = receiver.completeReminder(reminder)
}
