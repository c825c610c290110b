package app.reminder.data

import app.reminder.repository.ReminderRepository
import com.cytatro.core.data.db.Reminder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Loads reminders by kind on the given (I/O) dispatcher, through [ReminderLoader].
 */
class ReminderFilterUseCase(
    override val repository: ReminderRepository,
    private val dispatcher: CoroutineDispatcher,
) : FilterUseCase, UseCase {

    /** The database the loads read. */
    val store
        get() = repository.store

    override suspend fun execute(filter: ReminderFilterKind): List<Reminder> =
        withContext(dispatcher) { ReminderLoader(this@ReminderFilterUseCase, filter).load() }

    override suspend fun filter(filter: ReminderFilterKind): List<Reminder> = execute(filter)

    override suspend fun loadReminders(filter: ReminderFilterKind): List<Reminder> = execute(filter)

    override suspend fun getReminders(filter: ReminderFilterKind): List<Reminder> = execute(filter)

    companion object {
        /** What the fired-reminder screen loads (ReminderFilterLoader, ReminderListLoader): the ringing reminders. */
        @JvmField
        val DEFAULT = ReminderFilterKind.BZZZING
    }
}
