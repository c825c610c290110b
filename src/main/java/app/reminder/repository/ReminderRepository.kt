package app.reminder.repository

import app.dao.ReminderStore
import app.reminder.codec.ReminderSupport
import com.cytatro.core.data.db.Reminder
import com.cytatro.core.data.db.ReminderDatabase

/**
 * The reminders of the app's own database. Calls block: callers run them off the main thread.
 */
class ReminderRepository(val database: ReminderDatabase) : ReminderRepository2 {

    /** The data access object; writes go through it. */
    val store: ReminderStore = database.reminderDao()

    /** Same as [store]. */
    val reminderDao: ReminderStore
        get() = store

    override fun findAll(): List<Reminder> = store.findAll()

    override fun findActive(): List<Reminder> = store.findActive()

    override fun findBzzzing(): List<Reminder> = store.findBzzzing()

    override fun findDismissedOnce(): List<Reminder> = store.findDismissedOnce()

    /** The reminder with this server id, or null. */
    fun findByReminderId(reminderId: Long): Reminder? = store.findByReminderId(reminderId)

    fun delete(reminder: Reminder) = store.delete(reminder)

    /**
     * Active reminders whose alarm time (the later of fire and snooze time) has come start ringing
     * (BZZZING), so the rescheduler and the fired-reminder screen see them as ringing; then the
     * table's readers are brought up to date.
     */
    override fun refresh() {
        for (reminder in store.findActive()) {
            if ((reminder.status == Reminder.STATUS_NEW || reminder.status == Reminder.STATUS_SNOOZED) &&
                !ReminderSupport.earliestAlarmTime(reminder).isInFuture
            ) {
                reminder.status = Reminder.STATUS_ACTIVATED
                store.update(reminder)
            }
        }
        database.invalidationTracker.refreshVersionsSync()
    }
}
