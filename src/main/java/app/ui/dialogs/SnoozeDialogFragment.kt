/*
 * Builds a snooze dialog anchored to the bottom of the screen with nine options, indexes 0 to 8,
 * each passed to a SnoozeOptionClickListener. onCreate parses the reminders and an optional title
 * from the arguments. onCreateDialog2 then reads every label value from SettingsPrefs and formats
 * times with the injected TimeFormatter. Morning, lunch and evening are stored as fractional hours
 * and split into hour and minute. Each of those labels says today or tomorrow by comparing its
 * time with now in minutes since midnight. A neutral button leads to settings, and the positive
 * button cancels.
 */
package app.ui.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.common.DialogBuilder
import app.datetime.formatSnoozeLabel
import m2.DateUtils
import v9.JsonBuilder
import com.cytatro.core.data.db.Reminder
import app.reminders.TimeFormatStyle
import app.reminders.TimeFormatter
import app.settings2.SettingsPrefs
import com.cytatro.R
import com.cytatro.core.di.CalendarAdapter
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import javax.inject.Inject

/**
This represents the "Snooze" dialog that provides...

- Snooze options (the four duration presets, morning, lunch, evening, the last snooze time and another time)
- A settings button for these values

 */
class SnoozeDialogFragment : HiltSupportFragment() {

    /**
     * Null when no "extra_title" argument is given, and then the dialog uses the snooze string as
     * its title.
     */
    private var title: String? = null

    /**
     * Set only in onCreate when arguments exist; a missing list argument parses as the empty JSON
     * array "[]".
     */
    lateinit var reminderList: MutableList<Reminder>

    /**
     * Injected formatter for the morning, lunch and evening times and the last snooze date.
     */
    @Inject lateinit var dateFormatter: TimeFormatter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            val json = getString("extra_reminder_list", "[]")
            // The builder reads dates in the "yyyy-MM-dd'T'HH:mm:ss" pattern, leniently, with a
            // CalendarAdapter registered for Calendar and another for GregorianCalendar.
            reminderList =
                JsonBuilder().apply {
                    dateFormat = "yyyy-MM-dd'T'HH:mm:ss"

                    lenient = true
                    registerTypeAdapter(CalendarAdapter(), Calendar::class.java)
                    registerTypeAdapter(CalendarAdapter(), GregorianCalendar::class.java)
                }
                    .build()
                    .fromJson(json, object : TypeToken<List<Reminder>>() {}.type) as MutableList<Reminder>
            title = getString("extra_title")
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog2(): Dialog =
        DialogBuilder(requireContext(), R.style.ThemeOverlay_BZ_MaterialAlertDialog).run {
            val listener = getDialogListener()
            setTitle(title ?: getString(R.string.snooze))

            val context = requireContext()
            val inflater = LayoutInflater.from(context)
            val layout = inflater.inflate(R.layout.dialog_snooze, null)
            val settings = SettingsPrefs(context)

            // The four duration rows take their minute counts from settings and map to options 0
            // to 3.
            layout.findViewById<TextView>(R.id.dialog_snooze_15min).run {
                text = formatSnoozeLabel(this@SnoozeDialogFragment.resources, settings.snoozeMinMinutes)
                onClick(listener, 0)
            }
            layout.findViewById<TextView>(R.id.dialog_snooze_30min).run {
                text = formatSnoozeLabel(this@SnoozeDialogFragment.resources, settings.snooze30Minutes)
                onClick(listener, 1)
            }
            layout.findViewById<TextView>(R.id.dialog_snooze_45min).run {
                text = formatSnoozeLabel(this@SnoozeDialogFragment.resources, settings.snooze45Minutes)
                onClick(listener, 2)
            }
            layout.findViewById<TextView>(R.id.dialog_snooze_60min).run {
                text = formatSnoozeLabel(this@SnoozeDialogFragment.resources, settings.snooze60Minutes)
                onClick(listener, 3)
            }

            // Initialize next snooze times based on user preferences
            val morningTime = settings.emphasizedMorningTime
            // Settings hold a fractional hour. For example, 7.75 gives hour 7 and minute 45,
            // the fraction rounded to whole minutes.
            val morningHour = morningTime.toInt()
            // Rounding can reach 60: 7.995 gives 59.7 and so 60. Calendar is lenient by default,
            // so minute 60 rolls over into the next hour.
            val morningMin = Math.round(60 * (morningTime - morningHour))

            val eveningTime = settings.emphasizedEveningTime
            val eveningHour = eveningTime.toInt()
            val eveningMin = Math.round(60 * (eveningTime - eveningHour))

            val lunchTime = settings.emphasizedLunchTime
            val lunchHour = lunchTime.toInt()
            val lunchMin = Math.round(60 * (lunchTime - lunchHour))

            // One Calendar is reused, and only hour and minute change before each conversion. The
            // date therefore stays today, and seconds and milliseconds keep the current time's
            // values. The order morning, evening, lunch does not matter because each step sets
            // both fields.
            val cal = Calendar.getInstance()
            cal[Calendar.HOUR_OF_DAY] = morningHour
            cal[Calendar.MINUTE] = morningMin
            val morningSnooze = DateUtils.toTimeWrapper(cal, true)
            cal[Calendar.HOUR_OF_DAY] = eveningHour
            cal[Calendar.MINUTE] = eveningMin
            val eveningSnooze = DateUtils.toTimeWrapper(cal, true)
            cal[Calendar.HOUR_OF_DAY] = lunchHour
            cal[Calendar.MINUTE] = lunchMin
            val lunchSnooze = DateUtils.toTimeWrapper(cal, true)

            layout.findViewById<TextView>(R.id.dialog_snooze_morning).run {
                // "Today" while the time is still ahead, otherwise a bold "tomorrow"
                val c = Calendar.getInstance().apply {
                    set(Calendar.MILLISECOND, 0)
                }.run {
                    TimeZone.getDefault()
                    apply { set(Calendar.MILLISECOND, 0) }
                }
                // Both sides are minutes since midnight. With morning at 7:45 (465) and now at
                // 8:10 (490), 490 < 465 fails and tomorrow is shown. The comparison is strict, so
                // at exactly 7:45 the label already says tomorrow. Html.fromHtml turns the <b>
                // tags into bold text.
                text = Html.fromHtml(
                    this@SnoozeDialogFragment.resources.getString(
                        R.string.x_at_x,
                        if (c[Calendar.HOUR_OF_DAY] * 60 + c[Calendar.MINUTE] < morningHour * 60 + morningMin) getString(R.string.today)
                        else "<b>" + getString(R.string.tomorrow) + "</b>",
                        dateFormatter.formatByStyle(morningSnooze, TimeFormatStyle.TIME)
                    )
                )
                // Morning, lunch and evening are options 4, 5 and 6, in the order the rows appear
                // in the layout.
                onClick(listener, 4)
            }
            layout.findViewById<TextView>(R.id.dialog_snooze_lunch).run {
                // "Today" while the time is still ahead, otherwise a bold "tomorrow"
                val c = Calendar.getInstance().apply {
                    set(Calendar.MILLISECOND, 0)
                }.run {
                    TimeZone.getDefault()
                    apply { set(Calendar.MILLISECOND, 0) }
                }
                text = Html.fromHtml(
                    this@SnoozeDialogFragment.resources.getString(
                        R.string.x_at_x,
                        if (c[Calendar.HOUR_OF_DAY] * 60 + c[Calendar.MINUTE] < lunchHour * 60 + lunchMin) getString(R.string.today)
                        else "<b>" + getString(R.string.tomorrow) + "</b>",
                        dateFormatter.formatByStyle(lunchSnooze, TimeFormatStyle.TIME)
                    )
                )
                onClick(listener, 5)
            }
            layout.findViewById<TextView>(R.id.dialog_snooze_evening).run {
                // "Today" while the time is still ahead, otherwise a bold "tomorrow"
                val c = Calendar.getInstance().apply {
                    set(Calendar.MILLISECOND, 0)
                }.run {
                    TimeZone.getDefault()
                    apply { set(Calendar.MILLISECOND, 0) }
                }
                text = Html.fromHtml(
                    this@SnoozeDialogFragment.resources.getString(
                        R.string.x_at_x,
                        if (c[Calendar.HOUR_OF_DAY] * 60 + c[Calendar.MINUTE] < eveningHour * 60 + eveningMin) getString(R.string.today)
                        else "<b>" + getString(R.string.tomorrow) + "</b>",
                        dateFormatter.formatByStyle(eveningSnooze, TimeFormatStyle.TIME)
                    )
                )
                onClick(listener, 6)
            }

            layout.findViewById<TextView>(R.id.dialog_snooze_last).run {
                // Option 7 is wired even while the row is hidden.
                onClick(listener, 7)
                // Hidden while there is no last snooze time
                visibility = if (settings.lastSnoozeDate != null) View.VISIBLE else View.GONE

                text = settings.lastSnoozeDate?.let {
                    // A null result from formatDate also ends up as an empty label.
                    dateFormatter.formatDate(it, true, false, false, false, false, false, false) ?: ""
                } ?: ""
            }

            // Option 8 stands for choosing another time.
            layout.findViewById<TextView>(R.id.dialog_snooze_other).onClick(
                listener,
                8
            )
            setView(layout)
            // The neutral settings button is set through params directly, with a
            // DialogResultClickListener carrying code 5.
            val settingsListener = DialogResultClickListener(listener, this@SnoozeDialogFragment, 5)
            params.neutralButtonText = params.context.getText(R.string.settings)
            params.neutralButtonListener = settingsListener
            // The only dismissing button sits in the positive slot, labelled cancel.
            setPositiveButton(R.string.cancel, DismissOrCancelListener(11))
            create()
        }.apply {
            // Pins the created dialog's window to the bottom edge, centred horizontally.
            window?.attributes?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }

    /**
     * Every option row sends its clicks to a SnoozeOptionClickListener with the dialog listener,
     * this fragment and the row's index.
     */
    private fun TextView.onClick(listener: DialogListener, option: Int) =
        setOnClickListener(SnoozeOptionClickListener(listener, this@SnoozeDialogFragment, option))

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
