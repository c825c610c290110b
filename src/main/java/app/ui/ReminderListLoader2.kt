/*
 * Saves the single reminder with notification update, then posts sync and close events and a
 * refresh event carrying the builder's text.
 */
package app.ui

import app.settings2.Event
import com.cytatro.core.data.db.Reminder

internal class ReminderListLoader2(
    private val viewModel: ReminderListViewModel,
    private val reminder: Reminder,
    private val builder: StringBuilder
) {
    suspend operator fun invoke() {
        viewModel.dateFormatter.save(
            list = listOf(reminder),
            isUpdateNotification = true
        )

        viewModel.mutableSyncEvent.value = Event(Unit)
        viewModel.mutableCloseEvent.value = Event(Unit)
        // Read only now, after save returns.
        viewModel.mutableRefreshEvent.value = Event(builder.toString())
    }
}
