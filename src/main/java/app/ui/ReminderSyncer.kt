package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

class ReminderSyncer(
    private val owner: ListViewModel,
    private val reminder: Reminder
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The form the Java callers launch it in (a coroutine block); [completion] is not used. */
    constructor(
        owner: ListViewModel,
        reminder: Reminder,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(owner, reminder)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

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
