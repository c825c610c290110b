package app.reminders

import com.cytatro.core.data.db.Reminder

/**
 * Sorts a list of reminders in place: [insert] by fire time, [update] by time of day,
 * [delete] by day (later days first) and then time of day.
 */
interface ItemStore {
    fun insert(reminderList: MutableList<Reminder>)

    fun update(reminderList: MutableList<Reminder>)

    fun delete(reminderList: MutableList<Reminder>)
}
