/*
 * Fetches a URL for a reminder's description and fire time on the settings dispatcher, then
 * reports the outcome through view model events. In both outcomes mutable18 fires first, followed
 * by the URL on mutable15 or the error message on mutable16.
 */
package app.ui

import app.reminders.TimeWrapper
import app.settings2.Event
import app.sync.ApiException
import app.sync.ShortLinkFetcher
import com.cytatro.core.data.db.Reminder
import kotlinx.coroutines.withContext

private suspend fun ReminderListViewModel2.reminderDescriptionCoroutine(item: Reminder) {
    // A null description is sent as an empty title.
    val title = item.description ?: ""
    val time = TimeWrapper(item.dateFire).toIsoString()
    try {
        val url =
            withContext(settings.dispatcher) { ShortLinkFetcher(settings, title, time).fetch() }
        mutable18.value = Event(Unit)
        mutable15.value = Event(url)
    } catch (cause: ApiException) {
        mutable18.value = Event(Unit)
        // A null exception message becomes "Unknown error".
        mutable16.value = Event(cause.message ?: "Unknown error")
    }
}

/**
 * The job in the form the Java callers launch it (a coroutine block): runs [reminderDescriptionCoroutine] for [item].
 * [completion] is not used.
 */
class ReminderDescriptionCoroutine(
    private val viewModel: ReminderListViewModel2,
    private val item: Reminder,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.reminderDescriptionCoroutine(item)
}
