/*
 * Runs one of several calendar-screen actions, chosen by kind, against the fragment's view models
 * and bindings, using the value it is invoked with. Reminder lists go into the calendar model and
 * are redrawn. Picked dates and previous/next steps become an offset on the main view model,
 * followed by a Calendar tab event. Refresh broadcasts drive the swipe spinner, and one kind
 * rebuilds the grid for today and refills the week-number column. Any kind outside 0 to 8 falls to
 * the last branch, which steps the offset forward.
 */
package app.ui

import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.settings2.Event
import app.ui.dialogs.NumberPickerSetup
import app.ui.dialogs.YearMonthDay
import com.cytatro.R
import com.cytatro.core.data.db.Reminder
import functions.ValueCallback
import kotlinx.coroutines.launch
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class CalendarFragmentAction(
    private val fragment: CalendarFragment,
    private val kind: Int,
) : ValueCallback {
    /**
     * The value is cast to the type each kind expects, so a value of another type throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        val kind = kind
        if (kind == 0) {
            val value = value as List<Reminder>
            val model = fragment.calendarViewModel.adapter.model
            model.reminders = value
            // The days are rebuilt from the new list first, and only then does refresh(true)
            // redraw them.
            model.buildMonth()
            model.refresh(true)
            return Unit
        } else if (kind == 1) {
            val yearMonthDay = value as YearMonthDay
            val instance = Calendar.getInstance()
            // Fields 14, 1 and 2 are Calendar.MILLISECOND, YEAR and MONTH; only this moment's year
            // and month feed the offset.
            instance.set(14, 0)
            TimeZone.getDefault()
            instance.set(14, 0)
            // Page offset in months from the current month
            val monthOffset = ((yearMonthDay.year - instance.get(1)) * 12) + (yearMonthDay.month - instance.get(2))
            // Example: a picked year one above now, with month index 2 while now is 10, gives 12 +
            // (2 - 10) = 4.
            val mainViewModel = fragment.mainViewModel
            mainViewModel.weekOffset = monthOffset
            mainViewModel.tabEvents.j(Event(MainTab.Calendar))
            return Unit
        } else if (kind == 2) {
            val value = value as List<Reminder>
            val model = fragment.calendarViewModel.adapter.model
            model.reminders = value
            model.buildMonth()
            model.refresh(true)
            return Unit
        } else if (kind == 3) {
            val intent = value as Intent?
            val intExtra = intent?.getIntExtra("extra_status", 2) ?: 2
            if (intExtra == 1) {
                fragment.bindings.swipeRefresh.setRefreshing(true)
            } else if (intExtra == 2) {
                fragment.bindings.swipeRefresh.setRefreshing(false)
            } else if (intExtra == 3) {
                fragment.bindings.swipeRefresh.setRefreshing(false)
                // Status 3 is a failure: the text comes from this extra, falling back to the
                // generic unknown-error string.
                var string: String? = intent?.getStringExtra("android.intent.extra.BUG_REPORT")
                if (string == null) {
                    string = fragment.getString(R.string.error_unknown)
                }
                // The dialog needs an attached fragment, so when detached the message is dropped.
                if (fragment.isAdded) {
                    NumberPickerSetup.instance.showMessageDialog(-1, fragment, string)
                }
            }
            return Unit
        } else if (kind == 4) {
            val intent = value as Intent?
            val androidViewModel = fragment.calendarViewModel
            // Loading runs in the view model's scope rather than the fragment's; the intent itself
            // is not used.
            androidViewModel.viewModelScope.launch {
                androidViewModel.loadReminders()
            }
            return Unit
        } else if (kind == 5) {
            val motionEvent = value as MotionEvent
            fragment.popupMenu.onTouchEvent(motionEvent)
            return Unit
        } else if (kind == 6) {
            val calendarAdapter = fragment.calendarViewModel.adapter
            // Today is reset so that a date change since the last build is picked up before
            // rebuilding.
            calendarAdapter.today = Calendar.getInstance()
            calendarAdapter.model.buildMonth()
            // The rebuilt days have no dots: the loaded reminders are marked on them again.
            calendarAdapter.model.refresh(true)
            // The adapter is notified after the model is rebuilt, so itemCount below reflects the
            // new month.
            calendarAdapter.notifyDataSetChanged()
            val itemCount = calendarAdapter.itemCount
            val weeks = itemCount / 7
            // Rows needed is itemCount / 7 rounded up: 35 cells give 5 rows, 36 give 6.
            val extraWeek = if (itemCount % 7 == 0) 0 else 1
            // Field 3 is Calendar.WEEK_OF_YEAR of the model's month and labels the first row.
            val weekOfYear = calendarAdapter.model.month.get(3)
            for (position in 0..5) {
                val child = fragment.bindings.weekNumberColumn.getChildAt(position)
                child as TextView
                // In January the first row may still belong to the last week of the previous year
                if (calendarAdapter.model.month.get(2) != 0 || weekOfYear <= 50) {
                    val locale = Locale.getDefault()
                    // Rows count up from that week, e.g. week 14 gives 14 to 19.
                    val format = String.format(locale, "%d", *Arrays.copyOf(arrayOf(weekOfYear + position), 1))
                    child.text = format
                } else {
                    val locale = Locale.getDefault()
                    // Example: a January starting in week 52 labels its rows 52, 1, 2, 3, 4, 5.
                    val format = String.format(locale, "%d", *Arrays.copyOf(arrayOf(if (position == 0) weekOfYear else position), 1))
                    child.text = format
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so label rows beyond the month's weeks
                // collapse.
                child.visibility = if (position < weeks + extraWeek) 0 else 8
            }
            return Unit
        } else if (kind == 7) {
            val text = value as String
            fragment.bindings.monthTitle.text = text
            return Unit
        } else if (kind == 8) {
            val mainViewModel = fragment.mainViewModel
            // Steps the shared offset back by one and posts the tab event, mirroring the forward
            // step in the last branch.
            mainViewModel.weekOffset--
            mainViewModel.tabEvents.j(Event(MainTab.Calendar))
            return Unit
        } else {
            val mainViewModel = fragment.mainViewModel
            mainViewModel.weekOffset++
            mainViewModel.tabEvents.j(Event(MainTab.Calendar))
            return Unit
        }
    }
}
