package app.reminders

import com.cytatro.core.data.db.Reminder

/**
 * One service for the screens that parse, print and sort times: the parts are handed in by
 * [ReminderTimeHelper].
 */
interface DateTimeFacade : TimeParser, ItemStore, DayNameProvider, TimeFormatter {
    /** Sorts by fire time. */
    fun sortByDate(reminderList: MutableList<Reminder>) = insert(reminderList)

    /** Sorts a day's list by time of day. */
    fun updateReminders(reminderList: MutableList<Reminder>) = update(reminderList)
}
