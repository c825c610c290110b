/*
 * Saves what ReminderMapper.map returns for the reminder, with notification update, then posts
 * scroll and filter events and a loading event carrying the builder's text.
 */
package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder
import app.mapping.ReminderMapper

class ReminderSaver(
    private val viewModel: ReminderListViewModel3,
    private val reminder: Reminder,
    private val builder: StringBuilder
) {
        suspend operator fun invoke() {

        viewModel.alarmScheduler.save(
            list = ReminderMapper.map(reminder),
            isUpdateNotification = true
        )

        viewModel.mutableScroll.value = Event(Unit)
        viewModel.mutableFilter.value = Event(Unit)

        // Builder text is read after save.
        viewModel.mutableLoading.value = Event(builder.toString())
    }

}
