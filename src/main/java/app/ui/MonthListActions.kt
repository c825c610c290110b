package app.ui

import android.view.View
import app.settings2.Event
import app.widget2.WidgetUtils
import java.util.Calendar

/*
 * The month screen's work on its view model: day clicks, loading the month's reminders, stepping
 * months and finding today.
 */

/** A click on a grid cell: a day cell posts its date and position to [MonthListViewModel.viewActions]. */
fun MonthListViewModel.onItemActionHandler(view: View, position: Int) {
    val date = adapter.model.days[position].date ?: return
    viewActions.value = Event(ClickData(date, position))
}

/** Loads every reminder, marks them on the shown month and redraws the grid. */
suspend fun MonthListViewModel.loadReminders() {
    val reminders = reminderFilter.loadReminders(WidgetUtils.reminderFilter)
    val model = adapter.model
    model.reminders = reminders
    model.buildMonth()
    model.refresh(true)
    reloadEvents.value = Event(Unit)
    refreshEvents.value = Event(false)
}

/** Moves the shown month by [offset] months; false when there is nothing to move. */
fun MonthListViewModel.updateMonth(offset: Int): Boolean {
    if (offset == 0) return false
    adapter.model.month.add(Calendar.MONTH, offset)
    adapter.today = Calendar.getInstance()
    adapter.model.buildMonth()
    return true
}

/** Scrolls the grid to today's cell when the current month is shown. */
fun MonthListViewModel.highlightToday() {
    val today = Calendar.getInstance()
    val month = adapter.model.month
    if (month.get(Calendar.YEAR) != today.get(Calendar.YEAR) || month.get(Calendar.MONTH) != today.get(Calendar.MONTH)) return
    val label = today.get(Calendar.DAY_OF_MONTH).toString()
    val position = adapter.model.days.indexOfFirst { it.label == label }
    if (position >= 0) scrollEvents.value = Event(position)
}

/** The calendar's month offset; setting it also posts it on [MainNavigator.positionEvents]. */
var MainNavigator.position: Int
    get() = weekOffset
    set(value) {
        weekOffset = value
        positionEvents.value = Event(value)
    }
