/*
 * Binds a CalendarModel's month cells to a RecyclerView grid: each cell shows its day number in
 * the device locale's digits, and either the today highlight or a weekend or plain text colour,
 * plus up to five coloured reminder dots. The constructor reads the theme colours and the week
 * preference, then builds the model from a copy of today set to day 1 of its month. It also wires
 * the model's listener to notifyDataSetChanged, so a later refresh redraws the grid. Binding reads
 * only model.days and model.month, so the model must be built before any cell is bound.
 */
package app.calendar

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m1_2
import androidx.recyclerview.widget.n0_2
import com.cytatro.R
import app.reminders.DateTimeFacade
import app.reminders.TimeWrapper
import app.reminders.WeekdayNameFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class CalendarAdapter2(context: Context, firstDayOfWeek: Int, dateService: DateTimeFacade, today: Calendar) : n0_2<m1_2>() {
    var clickListener: OnDayClickListener? = null
    val appContext: Context
    val model: CalendarModel
    val weekendRules: WeekdayNameFormatter
    val textColor: Int
    val accentColor: Int
    /**
     * Used only to decide which cell gets the today highlight; a new value takes effect on the
     * next bind.
     */
    var today: Calendar

    init {
        this.today = today
        this.appContext = context.applicationContext
        val sharedPreferences = context.getSharedPreferences("PREFS", 0)
        // The install markers are written only while install_date2 is absent, so a later
        // construction leaves the stored date unchanged.
        if (!sharedPreferences.contains("install_date2")) {
            val dateTime = TimeWrapper()
            val edit = sharedPreferences.edit()
            edit.putBoolean("need_show_permanent_notification", false)
            edit.putString("install_date2", dateTime.toIsoString())
            edit.apply()
        }
        this.weekendRules = WeekdayNameFormatter()
        val month = today.clone() as Calendar
        // Day 1, so the model receives the month positioned on its first day.
        month.set(Calendar.DAY_OF_MONTH, 1)
        // Each theme colour defaults to 0 when the attribute is missing, and each TypedArray is
        // recycled before the next one is obtained.
        var a = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
        this.textColor = a.getColor(0, 0)
        a.recycle()
        a = context.obtainStyledAttributes(intArrayOf(R.attr.colorAccent))
        this.accentColor = a.getColor(0, 0)
        a.recycle()
        // A stored non-numeric value makes Integer.valueOf throw; with the default "1", the week
        // fields of the Calendar are changed before it reaches the model.
        val whichDay = java.lang.Integer.valueOf(sharedPreferences.getString("first_day_of_week", "1")!!)
        if (whichDay == 1) {
            month.setMinimalDaysInFirstWeek(4)
            month.setFirstDayOfWeek(2)
        }
        // The model lays out its columns from the constructor's firstDayOfWeek, not from the
        // preference read above; the listener is attached so that a later refresh(false) redraws
        // the grid.
        this.model = CalendarModel(dateService, firstDayOfWeek, month)
        this.model.listener = { notifyDataSetChanged() }
        this.model.buildMonth()
    }

    /**
     * The cell count equals model.days: the leading blank cells plus one cell per day of the
     * month.
     */
    override fun a(): Int {
        return this.model.days.size
    }

    /**
     * Every view type inflates the same layout, which is not attached to the parent.
     */
    override fun g(viewGroup: RecyclerView, i: Int): m1_2 {
        return DayViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_calendar_item, viewGroup, false))
    }

    override fun f(holder: m1_2, position: Int) {
        var dot: ImageView?
        val viewHolder = holder as DayViewHolder
        val label = this.model.days[position].label
        var day = label
        // Blank padding cells keep an empty label; numbered cells are printed again with the
        // default locale, so "12" may render in that locale's digits.
        if (label.length > 0) {
            day = String.format(Locale.getDefault(), "%d", java.lang.Integer.parseInt(label))
        }
        viewHolder.dayText.setText(day)
        val month = this.model.month
        // A cell is today only when the shown
        // month matches and its label equals today's day number.
        val infoView = month.get(Calendar.YEAR) == this.today.get(Calendar.YEAR) && month.get(Calendar.MONTH) == this.today.get(Calendar.MONTH) && this.model.days[position].label == this.today.get(Calendar.DAY_OF_MONTH).toString()
        val layoutParams = viewHolder.dayIcon
        if (infoView) {
            layoutParams.setImageResource(R.drawable.bg_calendar_today)
            viewHolder.dayText.setTextColor(this.appContext.getResources().getColor(android.R.color.white))
        } else {
            layoutParams.setImageDrawable(null)
            // The column is position % 7, so with seven cells per row position 9 uses the weekend
            // flag for column 2; today's cell skips this and keeps white text.
            val daysHighlighted = this.weekendRules.getWeekendDays(this.model.firstDayOfWeek)
            viewHolder.dayText.setTextColor(if (daysHighlighted[position % 7]) this.accentColor else this.textColor)
        }
        val ll = viewHolder.dotsLayout
        // Holders are reused, so the dots from a previously bound cell are removed before the new
        // ones are added.
        ll.removeAllViews()
        val markup = this.model.days[position].dotsMarkup
        val prefs = this.appContext.getSharedPreferences("PREFS", 0)
        // This is the same first-run marker as in the constructor, written here as well if the key
        // is still absent.
        if (!prefs.contains("install_date2")) {
            var current = Calendar.getInstance()
            current.set(14, 0)
            TimeZone.getDefault()
            current.set(14, 0)
            val edit = prefs.edit()
            edit.putBoolean("need_show_permanent_notification", false)
            edit.putString("install_date2", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(current.getTime()))
            edit.apply()
        }
        val params = LinearLayout.LayoutParams(-2, -2)
        // The left margin is the screen density truncated to an int, so a density of 2.75 gives 2
        // pixels between dots.
        params.setMargins(this.appContext.getResources().getDisplayMetrics().density.toInt(), 0, 0, 0)
        // At most five dots, each markup character is a colour code
        var i = 0
        while (i < markup.length && i < 5) {
            dot = ImageView(ll.getContext())
            dot.setImageResource(R.drawable.calendar_dot)
            if (markup[i] == '1') {
                dot.setColorFilter(this.appContext.getResources().getColor(R.color.blue_k600), PorterDuff.Mode.SRC_IN)
            } else if (markup[i] == '2') {
                dot.setColorFilter(this.appContext.getResources().getColor(R.color.red_k600), PorterDuff.Mode.SRC_IN)
            } else if (markup[i] == '3') {
                dot.setColorFilter(this.appContext.getResources().getColor(R.color.purple_k600), PorterDuff.Mode.SRC_IN)
            } else if (markup[i] == '4') {
                dot.setColorFilter(this.appContext.getResources().getColor(R.color.orange_k600), PorterDuff.Mode.SRC_IN)
            } else if (markup[i] == '5') {
                dot.setColorFilter(this.appContext.getResources().getColor(R.color.green_k600), PorterDuff.Mode.SRC_IN)
            }
            // Inserting at index 0 reverses the order, so the first markup character becomes the
            // last dot; a character outside 1 to 5 still adds an uncoloured dot.
            ll.addView(dot, 0, params)
            i++
        }
    }
}
