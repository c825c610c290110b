/*
 * Shows one month as a seven-column grid of days and wires it to activity-scoped view models that
 * hold the adapter, the displayed month and many one-shot events. onAttach builds the grid manager
 * and the weekday names, onCreate reads the month offset argument and stores a first-day-of-week
 * default once, and onCreateView inflates the binding. onViewCreated then creates the adapter,
 * moves its month by the offset, posts the title and load events, and observes the events that
 * retitle, reload, scroll or switch tabs. The options menu jumps to today or opens a month-year
 * picker.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.core.view.GestureDetectorCompat
import app.calendar.CalendarAdapter2
import app.calendar.OnDayClickListener
import app.reminders.DayNameProvider
import app.reminders.TimeWrapper
import app.settings2.Event
import app.settings2.EventObserver
import app.settings2.SettingsPrefs
import app.ui.binding.CalendarBinding
import app.ui.dialogs.MonthYearPickerDialogFragment
import app.ui.dialogs.ReminderViewModel
import com.cytatro.R
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * The lateinit fields below must be set before onViewCreated reads them, which the order onAttach,
 * onCreate, onCreateView, onViewCreated ensures.
 */
class CalendarFragment : HiltFragment() {

    companion object {
        /**
         * Month offset used when the "extra_position" argument is missing, meaning the current
         * month.
         */
        const val DEFAULT_POSITION = 0
        const val DEFAULT_FLAG = 0
    }

    /**
     * Activity-scoped, so the adapter and its displayed month outlive this fragment's view and are
     * shared with other fragments of the same activity.
     */
    val calendarViewModel: MonthListViewModel by activityViewModels()
    private val listViewModel: ReminderViewModel by activityViewModels()
    val mainViewModel: MainNavigator by activityViewModels()

    lateinit var bindings: CalendarBinding
    /**
     * Built in onAttach from the view model's headerHolder listener.
     */
    lateinit var popupMenu: GestureDetectorCompat
    /**
     * Seven columns, one per weekday.
     */
    lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Months added to the current month before the first display, e.g. 2 shows the month after
     * next.
     */
    private var initialPosition = DEFAULT_POSITION
    /**
     * Narrow weekday names starting at the configured first day; index 0 fills the first header
     * column.
     */
    private lateinit var daysOfWeekArray: Array<String>

    @Inject lateinit var prefsManager: SettingsPrefs
    @Inject lateinit var calendarWeekMarkup: DayNameProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        prefsManager = SettingsPrefs(context)
        popupMenu = GestureDetectorCompat(context, calendarViewModel.headerHolder)
        gridLayoutManager = GridLayoutManager(context, 7)
        // The names follow the first day read from the prefsManager assigned just above.
        daysOfWeekArray = calendarWeekMarkup.getNarrowWeekdayNames(prefsManager.getFirstDayOfWeek(), context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key both give DEFAULT_POSITION.
        initialPosition = arguments?.getInt("extra_position", DEFAULT_POSITION) ?: DEFAULT_POSITION

        // The stored first day of week counts from Sunday = "0"
        if (!prefsManager.prefs.getBoolean("first_day_of_week_set", false)) {
            // Depends on the default locale. Only Sunday ("0") and Saturday ("6") are stored; for
            // any other first day nothing is written and the flag stays false, so this check runs
            // again on the next create.
            val calendarFirstDayOfWeek = Calendar.getInstance().firstDayOfWeek
            if (calendarFirstDayOfWeek == Calendar.SUNDAY) {
                with(prefsManager.prefs.edit()) {
                    putString("first_day_of_week", "0")
                    apply()
                }
                // The flag is written in its own edit after the value, so a "true" flag always has
                // a stored first day.
                with(prefsManager.prefs.edit()) {
                    putBoolean("first_day_of_week_set", true)
                    apply()
                }
            }
            else if (calendarFirstDayOfWeek == Calendar.SATURDAY){
                with(prefsManager.prefs.edit()) {
                    putString("first_day_of_week", "6")
                    apply()
                }
                with(prefsManager.prefs.edit()) {
                    putBoolean("first_day_of_week_set", true)
                    apply()
                }
            }
        }
    }

    /**
     * Inflated with attachToRoot false because the fragment manager attaches the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindings = DataBindingUtil.inflate(inflater, R.layout.fragment_calendar, container, false)
        bindings.navigator = mainViewModel
        return bindings.root
    }

    /**
     * Returns true only for the two handled items, letting other items fall through.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_main_today -> {
                // Resets the position and posts a Calendar tab event; the tabEvents observer below
                // also resets it when the adapter is empty.
                mainViewModel.position = 0
                mainViewModel.tabEvents.value = Event(MainTab.Calendar)
                return true
            }
            R.id.menu_main_fast_scroll -> {
                val calendar = Calendar.getInstance()
                calendar[Calendar.MILLISECOND] = 0
                val tz = TimeZone.getDefault()
                calendar[Calendar.MILLISECOND] = 0

                val yearMonthFragment = MonthYearPickerDialogFragment()
                val args = Bundle()
                // The dialog gets the current local time, milliseconds cleared, as a zone-less
                // "yyyy-MM-dd'T'HH:mm:ss" string.
                val dtFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                args.putString("extra_time", dtFormat.format(calendar.time))
                yearMonthFragment.arguments = args
                yearMonthFragment.show(parentFragmentManager, "0")

                return true
            }
        }
        return false
    }

    /**
     * Hides "Today" only when the shown month and year both match now; the same month in another
     * year keeps it visible.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_main_today)?.let { todayMenu ->
            // "Today" is hidden while the current month is shown
            val today = TimeWrapper()
            val calendar = calendarViewModel.adapter.model.month
            todayMenu.isVisible = !(calendar[Calendar.MONTH] == today.month && calendar[Calendar.YEAR] == today.year)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindings.recyclerView.apply {
            addOnItemTouchListener(calendarViewModel.touchListener)
            layoutManager = gridLayoutManager
        }

        // A fresh adapter starting at the current time replaces any earlier one on every view
        // creation, and it takes the first day of week from the view model's settings.
        calendarViewModel.adapter = CalendarAdapter2(view.context, calendarViewModel.settings.getFirstDayOfWeek(), calendarViewModel.dateService, Calendar.getInstance())
        bindings.recyclerView.adapter = calendarViewModel.adapter.apply {
            // Day taps go to the view model's onItemActionHandler.
            clickListener = OnDayClickListener(calendarViewModel::onItemActionHandler)
        }

        // Header child 0 is left as is; child i gets name i-1, so the array needs at least seven
        // entries.
        for (indDays in 1..7) {
            val dayOfWeek = (bindings.weekDaysLayout.getChildAt(indDays) as TextView)
            dayOfWeek.text = daysOfWeekArray[indDays - 1]
        }

        // Header and column share the "calendar_week_number" flag, default off.
        bindings.weekNumberHeader.visibility = if (prefsManager.prefs.getBoolean("calendar_week_number", false)) View.VISIBLE else View.GONE
        bindings.weekNumberColumn.visibility = if (prefsManager.prefs.getBoolean("calendar_week_number", false)) View.VISIBLE else View.GONE

        // Shifts the new adapter's month, e.g. -1 shows last month.
        calendarViewModel.adapter.model.month.add(Calendar.MONTH, initialPosition)

        // The title is posted before loadEvents, and reminders load in viewModelScope, which is
        // not tied to this view's lifecycle.
        val dateFormat: DateFormat = calendarViewModel.monthFormat
        val newMonth = dateFormat.format(calendarViewModel.adapter.model.month.time)
        calendarViewModel.monthTitle.value = Event(newMonth)
        calendarViewModel.loadEvents.value = Event(Unit)
        calendarViewModel.viewModelScope.launch { calendarViewModel.loadReminders() }

        bindings.swipeRefresh.setOnRefreshListener(calendarViewModel.decorListener)

        // The title, the week numbers and the swipes between months.
        calendarViewModel.monthTitle.observe(viewLifecycleOwner, EventObserver(CalendarFragmentAction(this, 7)))
        calendarViewModel.loadEvents.observe(viewLifecycleOwner, EventObserver(CalendarFragmentAction(this, 6)))
        calendarViewModel.monthChange.observe(viewLifecycleOwner, EventObserver(CalendarFragmentAction(this, 5)))

        calendarViewModel.navigation.observe(viewLifecycleOwner, EventObserver { offset ->
            val scrollNewMonth = calendarViewModel.updateMonth(offset as Int)
            // The arrows and the tab reopen the calendar at this offset, so a swipe moves it too.
            mainViewModel.weekOffset += offset
            // The refresh spinner turns on for every navigation event, even when updateMonth
            // reports no month change.
            bindings.swipeRefresh.isRefreshing = true
            // Retitles and reloads only when updateMonth returns true.
            if (scrollNewMonth) {
                val newMonth = calendarViewModel.monthFormat.format(calendarViewModel.adapter.model.month.time)
                calendarViewModel.monthTitle.value = Event(newMonth)
                calendarViewModel.loadEvents.value = Event(Unit)
                calendarViewModel.viewModelScope.launch { calendarViewModel.loadReminders() }
            }
        })

        // Any date change switches to the Reminders tab.
        calendarViewModel.dateChanged.observe(viewLifecycleOwner, EventObserver {
            mainViewModel.tabEvents.value = Event(MainTab.Reminders)
        })

        mainViewModel.tabEvents.observe(viewLifecycleOwner, EventObserver {
            // Only a Calendar tab event while the adapter has no items resets the position.
            val tabEventsObserver = it == MainTab.Calendar && calendarViewModel.adapter.itemCount == 0
            if (tabEventsObserver) {
                mainViewModel.position = 0
            }
        })
        // Position 0 highlights today.
        mainViewModel.positionEvents.observe(viewLifecycleOwner, EventObserver { position ->
            if (position == 0) {
                calendarViewModel.highlightToday()
            }
        })
        // A clicked day opens its day screen.
        calendarViewModel.viewActions.observe(viewLifecycleOwner, EventObserver(ViewActionHandler(this, view)))
        // Scrolls so the given adapter position sits at the top, offset 0.
        calendarViewModel.scrollEvents.observe(viewLifecycleOwner, EventObserver { position -> gridLayoutManager.scrollToPositionWithOffset(position as Int, 0) })

        // Rebinds every cell.
        calendarViewModel.reloadEvents.observe(viewLifecycleOwner, EventObserver {
            calendarViewModel.adapter.notifyDataSetChanged()
        })

        // Errors show as long toasts, other messages as short ones.
        calendarViewModel.errorEvents.observe(viewLifecycleOwner, EventObserver { message ->
            Toast.makeText(requireContext(), message as String, Toast.LENGTH_LONG).show()
        })
        calendarViewModel.messageEvents.observe(viewLifecycleOwner, EventObserver { message ->
            Toast.makeText(requireContext(), message as String, Toast.LENGTH_SHORT).show()
        })
        calendarViewModel.refreshEvents.observe(viewLifecycleOwner, EventObserver { refreshing ->
            bindings.swipeRefresh.isRefreshing = refreshing as Boolean
        })

        // The picked time in milliseconds replaces the displayed month, then the title and events
        // are refreshed.
        listViewModel.monthYearSelected.observe(viewLifecycleOwner, EventObserver { dateMiliSeconds ->
            calendarViewModel.adapter.model.month.timeInMillis = dateMiliSeconds as Long
            calendarViewModel.monthTitle.value = Event(calendarViewModel.monthFormat.format(calendarViewModel.adapter.model.month.time))
            calendarViewModel.loadEvents.value = Event(Unit)
        })
    }

    override fun onResume() {
        super.onResume()
        // Enabled on each resume so onPrepareOptionsMenu updates "Today" for the shown month.
        setHasOptionsMenu(true)
    }
}
