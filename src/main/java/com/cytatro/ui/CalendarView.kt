/*
 * Shows a month grid of seven columns, filled by CalendarAdapter, with a title, weekday headers
 * and an optional column of week numbers. The user moves between months with two buttons or a
 * horizontal fling. Each step moves both `month` and the adapter's own month calendar and counts
 * the step in currentPosition. refreshMonth must run afterward to rebuild the grid, reload the
 * rows and relabel the title and week numbers. The data loader reads every row of
 * Contract.CONTENT_URI into Bzzz objects for the adapter. Tapping a numbered day builds a time on
 * that day at the default hour and passes it to the registered callback or to CalendarDayActivity.
 */
package com.cytatro.ui

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytatro.R
import com.cytatro.adapters.CalendarAdapter
import com.cytatro.adapters.OnItemClickListener
import com.cytatro.callbacks.CalendarCallbacks
import com.cytatro.io.model.Bzzz
import com.cytatro.provider.Contract
import com.cytatro.utils.BzzzHelper
import com.cytatro.utils.Notifications
import com.cytatro.ux.CalendarDayActivity
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

class CalendarView : LinearLayout, LoaderManager.LoaderCallbacks<Cursor>, RecyclerView.OnItemTouchListener {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    lateinit var btn1: ImageButton
    lateinit var btn2: ImageButton
    lateinit var text1: TextView
    lateinit var textWeekNumber: TextView
    lateinit var linearWeekNumbers: LinearLayout
    lateinit var recycler: RecyclerView
    lateinit var linear2: LinearLayout

    lateinit var month: Calendar

    private var gestureDetector: GestureDetectorCompat? = null

    lateinit var adapter: CalendarAdapter

    lateinit var monthSdf: SimpleDateFormat

    private var onSurfListener: OnSurfListener? = null
    lateinit var prefsWrapper: Notifications.PrefsWrapper

    /**
     * Held weakly, so the view does not keep the callback alive. Once a callback has been set, a
     * collected one makes day taps do nothing rather than opening the activity.
     */
    private var customOnItemClickCallback: WeakReference<CalendarCallbacks.OnDateClickCallback>? = null

    interface OnSurfListener {
        fun onPositionChanged(position: Int)
    }

    fun setOnSurfListener(onSurfListener: OnSurfListener) {
        this.onSurfListener = onSurfListener
    }

    fun setCustomOnItemClickCallback(customOnItemClickCallback: CalendarCallbacks.OnDateClickCallback) {
        this.customOnItemClickCallback = WeakReference(customOnItemClickCallback)
    }

    /**
     * Net number of month steps from the month shown at creation; it goes negative when moving
     * backward.
     */
    private var currentPosition = 0

    /**
     * Steps one month at a time toward the target and then redraws once, e.g. going from 0 to 3
     * calls nextMonth three times. An equal value only redraws, and onSurfListener is not told.
     */
    var position: Int
        get() = currentPosition
        set(value) {
            val current = currentPosition
            if (value > current) {
                repeat(value - current) {
                    nextMonth()
                }
            } else {
                repeat(current - value) {
                    previousMonth()
                }
            }
            refreshMonth()
        }

    /**
     * Changes state only; the caller must follow with refreshMonth for the grid and title to
     * change.
     */
    fun previousMonth() {
        currentPosition--
        month.add(Calendar.MONTH, -1)
        adapter.data.month.add(Calendar.MONTH, -1)
    }

    fun nextMonth() {
        currentPosition++
        month.add(Calendar.MONTH, 1)
        adapter.data.month.add(Calendar.MONTH, 1)
    }

    fun initView(context: Context) {
        (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.custom_calendar, this, true)

        btn1 = findViewById(R.id.btn1)
        btn2 = findViewById(R.id.btn2)
        text1 = findViewById(R.id.text1)
        textWeekNumber = findViewById(R.id.textWeekNumber)
        linearWeekNumbers = findViewById(R.id.linearWeekNumbers)
        recycler = findViewById(R.id.recyclerView1)
        linear2 = findViewById(R.id.linear2)

        // Set up gesture detector
        gestureDetector = GestureDetectorCompat(context, SwipeListener())

        recycler.addOnItemTouchListener(this)

        val todayCalendar: Calendar = Calendar.getInstance()
        month = todayCalendar.clone() as Calendar
        // Pinned to day 1, so the click math offsets from the 1st and the week-number rows start
        // from the week holding the 1st.
        month.set(Calendar.DAY_OF_MONTH, 1)

        prefsWrapper = Notifications.PrefsWrapper(context)
        // A preference value of 1 switches to Monday-first weeks with at least four days in week
        // one, the ISO 8601 rule, so WEEK_OF_YEAR gives ISO week numbers.
        if (prefsWrapper.firstDayOfWeek() == 1) {
            month.setMinimalDaysInFirstWeek(4)
            month.setFirstDayOfWeek(Calendar.MONDAY)
        }

        adapter = CalendarAdapter(context, prefsWrapper.firstDayOfWeek(), todayCalendar)
        adapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Blank labels are padding cells, and labels that are not numbers are skipped
                // through the caught NumberFormatException.
                if (adapter.data.days[position].label != "") {
                    val label = adapter.data.days[position].label
                    val day = if (label != null) {
                        try {
                            Integer.valueOf(label)
                        } catch (e: NumberFormatException) {
                            null
                        }
                    } else {
                        null
                    }
                    if (day != null) {
                        val dayOfMonth = month.get(Calendar.DAY_OF_MONTH)
                        val clickedDate = BzzzHelper.CalendarValue(month, true)
                        // move to the clicked day, back to midnight, then on to the default time of day
                        clickedDate.addMillis((day - dayOfMonth) * 86400000L)
                        // For example, with `month` at the 1st, 14:30, tapping "15" adds 14 days,
                        // takes off 14 h 30 min to reach midnight, and with defaultTimeHours 9.5
                        // adds 570 minutes for 09:30. Seconds are left unchanged.
                        val toMidnight = clickedDate.hours() * -3600000L - clickedDate.minutes() * 60000L
                        clickedDate.addMillis(
                                (prefsWrapper.defaultTimeHours() * 60.0F).toLong() * 60000L + toMidnight)
                        // A registered callback takes over from the activity. Without one, the
                        // view's context must be an Activity.
                        val callbackRef = customOnItemClickCallback
                        if (callbackRef != null) {
                            callbackRef.get()?.onDateClick(view, clickedDate)
                        } else {
                            CalendarDayActivity.start(
                                    this@CalendarView.context as Activity, view,
                                    clickedDate)
                        }
                    }
                }
            }
        }

        // Seven columns, one per weekday, so every seven adapter items make one displayed week.
        recycler.setLayoutManager(GridLayoutManager(context, 7))
        recycler.setAdapter(adapter)

        monthSdf = SimpleDateFormat("LLLL yyyy", Locale.getDefault())
        text1.setText(monthSdf.format(month.getTime()))

        // The buttons report the new position to the listener, which the position setter does not.
        // Flings reuse these buttons.
        btn1.setOnClickListener {
            previousMonth()
            refreshMonth()
            onSurfListener?.onPositionChanged(currentPosition)
        }

        btn2.setOnClickListener {
            nextMonth()
            refreshMonth()
            onSurfListener?.onPositionChanged(currentPosition)
        }

        // Header children 1 to 7 get the short weekday names in the preferred order; child 0 is
        // left as it is.
        val daysOfWeek = BzzzHelper.getDaysOfWeek(prefsWrapper.firstDayOfWeek(), context, "E", true)
        (1..7).forEach {
            (linear2.getChildAt(it) as TextView).text = daysOfWeek[it - 1]
        }

        textWeekNumber.visibility = if (prefsWrapper.showWeekNumbers()) View.VISIBLE else View.GONE
        linearWeekNumbers.visibility = if (prefsWrapper.showWeekNumbers()) View.VISIBLE else View.GONE
    }

    /**
     * Updates today first so the highlight moves to the right day after midnight. Only the data
     * loader is restarted, and the host must be an AppCompatActivity.
     */
    fun refreshMonth() {
        adapter.today = Calendar.getInstance()
        adapter.data.rebuild()
        adapter.notifyDataSetChanged()

        (context as AppCompatActivity).supportLoaderManager.restartLoader(DATA_LOADER_ID, Bundle.EMPTY,
                this)

        text1.text = monthSdf.format(month.time)

        // Counts the grid rows, e.g. 35 items give 5 rows and 38 items give 5 full rows plus 1
        // partial row.
        val weeks = adapter.itemCount / 7
        val partialWeek = if (adapter.itemCount % 7 == 0) 0 else 1
        val currentWeek = month[Calendar.WEEK_OF_YEAR]
        (0..5).forEach {
            (linearWeekNumbers.getChildAt(it) as TextView).apply {
                // Early January can still be in the last week of the previous year. Then the first
                // row shows that number and later rows restart at 1, so week 53 gives 53, 1, 2, 3…
                // Other rows read the week of the date that many weeks later, so late December
                // wraps to 1 as well.
                if (month[Calendar.MONTH] == Calendar.JANUARY && currentWeek > 50) {
                    text = String.format(Locale.getDefault(), "%d", if (it == 0) {
                        currentWeek
                    } else {
                        it
                    })
                } else {
                    // Reads the week of the 1st plus this many weeks, e.g. a 1st in week 9 gives
                    // rows 9, 10, 11 and so on.
                    text = String.format(Locale.getDefault(), "%d", (month.clone() as Calendar).apply { add(Calendar.WEEK_OF_YEAR, it) }[Calendar.WEEK_OF_YEAR])
                }

                // Six labels exist, and those past the grid's last row are hidden.
                visibility = if (it < weeks + partialWeek) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The dismissed loader leaves out rows whose status is DISMISSED, and the data loader takes
     * every row. Any other id throws.
     */
    override fun onCreateLoader(id: Int, bundle: Bundle?): Loader<Cursor> {
        val loader: Loader<Cursor>
        when (id) {
            DISMISSED_LOADER_ID -> {
                loader = CursorLoader(context, Contract.CONTENT_URI, null, "status!=?",
                        arrayOf("DISMISSED"), null)
            }
            DATA_LOADER_ID -> {
                loader = CursorLoader(context, Contract.CONTENT_URI, null, null, null, null)
            }
            else -> {
                throw UnsupportedOperationException("no such loader with id=" + id)
            }
        }
        return loader
    }

    override fun onLoadFinished(loader: Loader<Cursor>, dataCursor: Cursor) {
        if (loader.id != DATA_LOADER_ID && loader.id != DISMISSED_LOADER_ID) {
            throw UnsupportedOperationException("no such loader with id=" + loader.id)
        }
        val bzzzs = ArrayList<Bzzz>()
        // Rewinds first, so a cursor that has already been read is still copied from its first
        // row.
        dataCursor.moveToPosition(-1)
        while (dataCursor.moveToNext()) {
            bzzzs.add(Bzzz(dataCursor))
        }
        // Replaces the adapter's whole list, then rebuilds and refreshes the grid with it.
        adapter.data.bzzzs = bzzzs
        adapter.data.rebuild()
        adapter.data.refresh(true)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // no-op
    }

    /**
     * Every touch reaches the gesture detector, but returning false leaves the events to the
     * RecyclerView, so day taps still work.
     */
    override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(motionEvent)
        return false
    }

    override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {
    }

    inner class SwipeListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float,
                velocityY: Float): Boolean {
            return try {
                // Motion of more than 250 px vertically is not treated as a month swipe.
                if (abs(e1.y - e2.y) > 250) return false
                // right to left swipe
                if (e1.x - e2.x > 120 && abs(velocityX) > 200) {
                    btn2.performClick()
                    true
                } else {
                    if (e2.x - e1.x > 120 && abs(velocityX) > 200) {
                        btn1.performClick()
                        true
                    } else {
                        false
                    }
                }
            } catch (e: Exception) {
                false
            }
        }
    }

    companion object {
        private val TAG = CalendarView::class.java.simpleName
        /**
         * Ids that tell this view's loaders apart in the host activity's LoaderManager.
         */
        const val DISMISSED_LOADER_ID: Int = 2
        const val DATA_LOADER_ID: Int = 1
    }
}
