package app.widget

import android.content.Context
import app.calendar.CalendarModel
import app.settings2.Event
import app.widget2.WidgetUtils
import alarms.AlarmUtils
import com.cytatro.core.data.db.Reminder
import com.cytatro.ux.widget.LineWidget
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * The coroutine bodies that the widgets and their list factories run. The last constructor
 * argument is the completion of a resumed coroutine; callers start them fresh and pass null.
 * The list factories run theirs blocking the main thread, so those wait for their I/O load in a
 * nested runBlocking, whose own event loop resumes them without the main looper.
 */
class LineWidgetUpdate(
    private val context: Context,
    private val widget: LineWidget,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /** Redraws the line widgets from their first reminder. */
    override suspend fun invoke(scope: CoroutineScope) {
        WidgetUtils().updateLineWidgets(context, widget.dateService, widget.filterUC, 0)
    }
}

class PermanentNotificationRefresh(
    private val factory: ReminderListWidgetFactory,
    private val widgetId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /** Loads the list widget's rows: the active reminders in its time range, by fire time. */
    override suspend fun invoke(scope: CoroutineScope) {
        val range = AlarmUtils.getTimeRange(factory.prefs, widgetId)
        val list: MutableList<Reminder> = runBlocking { factory.settings.loadReminders(WidgetUtils.Quaternary) }
            .filter { WidgetUtils.isInTimeRange(it, range) }
            .toMutableList()
        factory.formatter.sortByDate(list)
        factory.reminders.clear()
        factory.reminders.addAll(list)
    }
}

class ReminderListLoad(
    private val factory: CalendarWidgetFactory,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /** Lays out the calendar widget's month and marks every reminder on its days. */
    override suspend fun invoke(scope: CoroutineScope) {
        val model: CalendarModel = factory.calendarData
        model.reminders = runBlocking { factory.reminderRepository.loadReminders(WidgetUtils.reminderFilter) }
        model.buildMonth()
        model.markReminders(model.firstDayIndex)
    }
}

class ReminderUpdate(
    private val viewModel: WidgetViewModel,
    private val reminder: Reminder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /** Saves the received reminder, has the alarms set again, then tells the screen. */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.save(listOf(reminder), true)
        viewModel.mutableData.setValue(Event(Unit))
    }
}
