package receiverbase

import com.cytatro.core.data.db.Reminder
import com.cytatro.receiver.NotificationSnoozeReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

private suspend fun NotificationSnoozeReceiver.snoozeReminders(reminders: List<Reminder>, minutes: Int) {
    val rescheduler = dateFormatter.rescheduler
    withContext(Dispatchers.IO) {
        // Every reminder is snoozed to the same moment: now plus the minutes.
        val snoozeTo = Calendar.getInstance()
        snoozeTo.add(Calendar.MINUTE, minutes)
        reminders.forEach {
            it.status = "SNOOZED"
            it.dateSnooze = snoozeTo.clone() as Calendar
            rescheduler.repository.store.update(it)
        }
    }
    rescheduler.reschedule()
}

/**
 * The snooze receiver's job in the form the Java caller launches it (a coroutine block): marks
 * [reminders] snoozed for [minutes], saves them and reschedules the alarms. [completion] is not used.
 */
class SnoozeReminderCoroutine(
    private val receiver: NotificationSnoozeReceiver,
    private val reminders: List<Reminder>,
    private val minutes: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = receiver.snoozeReminders(reminders, minutes)
}
