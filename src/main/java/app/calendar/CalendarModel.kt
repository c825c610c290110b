/*
 * Lays out one month as a list of DayItem cells: leading blanks, then one labelled, dated cell per
 * day. It attaches reminder dots to these cells as colour characters in dotsMarkup. buildMonth
 * must run first, because it fills days and firstDayIndex, and markReminders uses them to find the
 * cell of a snooze date. refresh either restarts a background LoadDaysTask or marks the current
 * reminders list on the calling thread and then invokes listener. clearDots and markReminders are
 * synchronized on the model, so neither can run while the other is running.
 */
package app.calendar

import com.cytatro.core.data.db.Reminder
import app.reminders.DateTimeFacade
import app.reminders.ReminderTimeHelper
import app.reminders.TimeWrapper
import m2.DateUtils
import java.util.Calendar
import java.util.TimeZone

class CalendarModel(val dateService: DateTimeFacade, @JvmField val firstDayOfWeek: Int, month: Calendar) {
    /**
     * The 1-based position of day 1 in days, equal to the number of leading blanks plus one; set
     * by buildMonth.
     */
    var firstDayIndex = 0
    var loadTask: LoadDaysTask? = null
    var listener: (() -> Unit)? = null
    @JvmField
    val month: Calendar
    var reminders: List<Reminder> = ArrayList()
    @JvmField
    val days: ArrayList<DayItem> = ArrayList()

    init {
        this.month = month
    }

    fun refresh(recalculate: Boolean) {
        // When true, any running task is cancelled and its partial dots are cleared before a new
        // LoadDaysTask starts, and the listener is not invoked on this path. When false, marking
        // runs synchronously with the current firstDayIndex and the listener fires afterwards.
        if (recalculate) {
            if (this.loadTask != null) {
                this.loadTask!!.cancel(true)
                clearDots()
            }
            this.loadTask = LoadDaysTask(this)
            this.loadTask!!.execute()
            return
        }
        markReminders(this.firstDayIndex)
        if (this.listener != null) {
            this.listener!!.invoke()
        }
    }

    fun buildMonth() {
        // A task still marking the old layout is cancelled and its dots are cleared before the
        // cells are rebuilt.
        if (this.loadTask != null) {
            this.loadTask!!.cancel(true)
            clearDots()
        }
        val daysInMonth = this.month.getActualMaximum(5)
        // DAY_OF_WEEK counts from Sunday = 1; month is expected to be on its first day.
        val firstDayIndex = this.month.get(Calendar.DAY_OF_WEEK)
        this.days.clear()
        // Empty cells before the first day of the month, depending on the first day of the week
        var offset = 0
        // Leading blanks per week start, with DAY_OF_WEEK counting Sunday as 1. For firstDayOfWeek
        // 1, a Sunday gets 6 and a Tuesday 1; for 6, a Saturday gets 0 and a Sunday 1; otherwise a
        // Sunday gets 0 and a Monday 1.
        offset = if (this.firstDayOfWeek == 1) {
            if (firstDayIndex == 1) 6 else firstDayIndex - 2
        } else if (this.firstDayOfWeek == 6) {
            if (firstDayIndex == 7) 0 else firstDayIndex
        } else {
            firstDayIndex - 1
        }
        val total = offset + daysInMonth
        for (i in 0 until total) {
            this.days.add(DayItem(""))
        }
        // Every branch yields offset + 1; for example, firstDayOfWeek 1 with a Sunday start gives
        // 7, so the loop below starts filling at index 6.
        if (this.firstDayOfWeek == 1) {
            this.firstDayIndex = if (firstDayIndex != 1) firstDayIndex - 1 else 7
        } else if (this.firstDayOfWeek == 6) {
            this.firstDayIndex = if (firstDayIndex == 7) 1 else firstDayIndex + 1
        } else {
            this.firstDayIndex = firstDayIndex
        }
        var position = this.firstDayIndex - 1
        val day = this.month.clone() as Calendar
        var i2 = position
        position = 1
        // Cells from offset to the end get the labels 1, 2, and so on, each with the date of a
        // cloned Calendar advanced one step per cell, so month itself stays unchanged.
        while (i2 < this.days.size) {
            val timeDay = DayItem(Integer.toString(position))
            timeDay.date = DateUtils.toTimeWrapper(day, true)
            this.days.set(i2, timeDay)
            position++
            day.add(5, 1)
            i2++
        }
    }

    @Synchronized
    fun clearDots() {
        for (day in this.days) {
            day.dotsMarkup = ""
        }
    }

    /** Marks the reminders on the days; a task that runs it stops once that task is cancelled. */
    @Synchronized
    fun markReminders(firstDayIndex: Int, task: LoadDaysTask? = null) {
        // Checked before each reminder and each day, so a cancelled task returns with the markup
        // only partly appended.
        fun stopped() = task != null && task.isCancelled
        for (reminder in this.reminders) {
            if (stopped()) {
                break
            } else {
                var isDue: Boolean
                // A REPEAT_YEAR reminder whose fire month differs from the shown month skips every
                // day cell, but its snooze dot is still considered below.
                val skip = reminder.alarm == "REPEAT_YEAR" && reminder.dateFire.get(Calendar.MONTH) != this.month.get(Calendar.MONTH)
                for (i in this.days.indices) {
                    if (stopped()) {
                        break
                    }
                    if (skip) {
                        break
                    }
                    var dueDate: TimeWrapper? = null
                    if (this.days[i].date != null) {
                        dueDate = this.days[i].date
                    }
                    if (dueDate != null) {
                        // Relies on dateService being a ReminderTimeHelper; any other
                        // DateTimeFacade fails this cast.
                        val dateTimeHelper = this.dateService as ReminderTimeHelper
                        isDue = ReminderTimeHelper.isDueOn(dueDate, reminder, dateTimeHelper.config)
                    } else {
                        isDue = false
                    }
                    // Only labelled cells get a dot; the reminder's colour is appended, so several
                    // reminders on one day build a multi-character markup.
                    if (isDue && this.days[i].label.length > 0) {
                        val day = this.days[i]
                        day.dotsMarkup = day.dotsMarkup + reminder.color
                    }
                }
                val reminderDate = reminder.dateFire
                reminderDate.set(Calendar.MILLISECOND, 0)
                TimeZone.getDefault()
                // A snoozed reminder also gets a dot on its snooze day
                if (reminder.status == "SNOOZED") {
                    val snoozeDate = reminder.dateSnooze
                    if (snoozeDate != null) {
                        snoozeDate.set(Calendar.MILLISECOND, 0)
                        TimeZone.getDefault()
                        // The snooze day gets a dot only when it falls in the shown month and year
                        // and on a different calendar day from dateFire.
                        if (this.month.get(Calendar.MONTH) == snoozeDate.get(Calendar.MONTH) && this.month.get(Calendar.YEAR) == snoozeDate.get(Calendar.YEAR) && (reminderDate.get(Calendar.YEAR) != snoozeDate.get(Calendar.YEAR) || reminderDate.get(Calendar.MONTH) != snoozeDate.get(Calendar.MONTH) || reminderDate.get(Calendar.DAY_OF_MONTH) != snoozeDate.get(Calendar.DAY_OF_MONTH))) {
                            // The index is firstDayIndex + dayOfMonth - 2; for example,
                            // firstDayIndex 3 with a snooze on the 5th gives index 6, the cell
                            // labelled 5.
                            val day2 = this.days[((firstDayIndex + snoozeDate.get(Calendar.DAY_OF_MONTH)) - 1) - 1]
                            day2.dotsMarkup = day2.dotsMarkup + reminder.color
                        }
                    }
                }
            }
        }
    }
}
