/*
 * Builds a time picker dialog from day, hour, minute and AM/PM NumberPickers. onCreate parses the
 * initial TimeWrapper and an optional reminder list from the arguments. onCreateDialog2 sets the
 * picker ranges and change listeners from SettingsPrefs, the 24-hour setting and the minute step,
 * then calls setPickerValues to move the pickers to the initial time. Day labels come from the
 * injected DateTimeFacade and are matched back by their text. The minute picker holds step indexes
 * rather than minutes. The result leaves through a DialogResultClickListener on OK.
 */
package app.ui.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import alarms.AlarmUtils
import app.common.DialogBuilder
import app.datetime.NotificationUtils
import v9.JsonBuilder
import app.reminders.DateTimeFacade
import com.cytatro.core.data.db.Reminder
import app.reminders.ReminderTimeHelper
import app.reminders.TimeWrapper
import app.settings2.SettingsPrefs
import app.ui.DecorViewListener
import com.cytatro.R
import com.cytatro.core.di.CalendarAdapter
import com.google.gson.reflect.TypeToken
import net.simonvt.numberpicker.NumberPicker
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject

/**
This represents the "Choose time" dialog that provides...

- Day, hour and minute pickers, plus an AM/PM picker outside 24-hour mode

 */
class TimePickerDialogFragment2 : HiltFragment() {

    /**
     * onCreateDialog2 reads this unconditionally, but it is set only when "extra_time" is present.
     */
    lateinit var initTimeWrapper: TimeWrapper
    /**
     * Stays unassigned when no "extra_reminder_list" argument is given.
     */
    lateinit var reminderList: MutableList<Reminder>
    @Inject lateinit var dateService: DateTimeFacade

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            val extraTime = getString("extra_time")
            if (extraTime != null) {
                initTimeWrapper =
                    TimeWrapper(extraTime)
            }
        }

        arguments?.run {
            val json = getString("extra_reminder_list")
            if (json != null) {
                reminderList =
                    JsonBuilder().apply {
                        dateFormat = "yyyy-MM-dd'T'HH:mm:ss"

                        lenient = true
                        registerTypeAdapter(CalendarAdapter(), Calendar::class.java)
                        registerTypeAdapter(CalendarAdapter(), GregorianCalendar::class.java)
                    }
                        .build()
                        .fromJson(
                            json,
                            object : TypeToken<List<Reminder?>?>() {}.type
                        ) as MutableList<Reminder>
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog2(): Dialog = DialogBuilder(requireContext(), 0).run {
        val listener = getDialogListener()
        setTitle(R.string.choose_time)

        // With no activity attached, no view is set, though the title and buttons still are.
        activity?.let {
            val inflater = LayoutInflater.from(it)
            val layout = inflater.inflate(R.layout.dialog_date, null)

            val datePicker = layout.findViewById<NumberPicker>(R.id.numberPicker1)
            val hourPicker = layout.findViewById<NumberPicker>(R.id.numberPicker2)
            val minutePicker = layout.findViewById<NumberPicker>(R.id.numberPicker3)
            val ampmPicker = layout.findViewById<NumberPicker>(R.id.numberPicker4)

            val settings = SettingsPrefs(it)
            val is24HourMode = AlarmUtils.is24HourFormat(it, settings)
            val minMinutesRange = settings.emphasizedMinMinutesRange

            // The AM/PM picker is gone in 24-hour mode.
            ampmPicker.visibility = if (is24HourMode) View.GONE else View.VISIBLE
            val dateValues =
                NumberPickerSetup.dayLabels(dateService, initTimeWrapper)
            // The day picker's value is an index into dateValues, ranged 0 to 999.
            NumberPickerSetup.setupPicker(datePicker, 0, 999, dateValues, false, true)
            datePicker.setOnValueChangedListener(DecorViewListener(this@TimePickerDialogFragment2, 6))

            // Hours run 0 to 23 in 24-hour mode and 1 to 12 otherwise, matching what
            // setPickerValues writes.
            NumberPickerSetup.setupPicker(hourPicker, if (is24HourMode) 0 else 1, if (is24HourMode) 23 else 12, null, true, false)
            hourPicker.setOnValueChangedListener(
                TimeValueChangeListener(
                    this@TimePickerDialogFragment2,
                    is24HourMode,
                    it,
                    dateValues,
                    minMinutesRange,
                    datePicker,
                    hourPicker,
                    minutePicker,
                    ampmPicker
                )
            )
            // Values are step indexes rather than minutes. With a 15 minute step, index 2 stands
            // for minute 30, since setPickerValues divides by the step.
            NumberPickerSetup.setupPicker(minutePicker,
                0,
                NumberPickerSetup.maxValueForStep(minMinutesRange),
                NumberPickerSetup.minuteValues(minMinutesRange),
                true,
                false
            )
            minutePicker.setOnValueChangedListener(MinuteValueChangeListener(this@TimePickerDialogFragment2, minMinutesRange))
            NumberPickerSetup.setupPicker(ampmPicker,
                0,
                1,
                arrayOf(it.getString(R.string.am), it.getString(R.string.pm)),
                false,
                true
            )
            ampmPicker.setOnValueChangedListener(
                HourValueChangeListener(
                    this@TimePickerDialogFragment2,
                    hourPicker,
                    it,
                    dateValues,
                    minMinutesRange,
                    datePicker,
                    minutePicker,
                    ampmPicker
                )
            )

            val hourInput = hourPicker.findViewById<EditText>(net.simonvt.numberpicker.R.id.np__numberpicker_input)
            val minuteInput = minutePicker.findViewById<EditText>(net.simonvt.numberpicker.R.id.np__numberpicker_input)
            // Both text fields aim their editor-action and text-change handlers at the minute
            // field, with 0 for the hour field and 1 for the minute field.
            hourInput.setOnEditorActionListener(EditorActionListener(minuteInput, 0))
            hourInput.addTextChangedListener(FocusTextWatcher(minuteInput, 0))
            minuteInput.setOnEditorActionListener(EditorActionListener(minuteInput, 1))
            minuteInput.addTextChangedListener(FocusTextWatcher(minuteInput, 1))
            // Runs after every listener is attached, so the initial values are written last.
            setPickerValues(
                it,
                initTimeWrapper,
                dateValues,
                minMinutesRange,
                datePicker,
                hourPicker,
                minutePicker,
                ampmPicker
            )

            setView(layout)
        }
        setPositiveButton(R.string.ok, DialogResultClickListener(listener, this@TimePickerDialogFragment2, 4))
        setNegativeButton(R.string.cancel, DismissOrCancelListener(8))
        create()
    }

    fun setPickerValues(
        context: Context,
        time: TimeWrapper,
        datetimeValues: Array<String>,
        minMinutesRange: Int,
        datePicker: NumberPicker,
        hourPicker: NumberPicker,
        minutePicker: NumberPicker,
        ampmPicker: NumberPicker
    ) {
        val settings = SettingsPrefs(context)
        val dayLabel = NotificationUtils.formatDate(dateService, time, false, false)
        // The day is matched by its formatted text, ignoring case; indexOfFirst gives -1 when no
        // label matches.
        datePicker.value = datetimeValues.indexOfFirst { it.equals(dayLabel, true) }
        val hourOfDay = time.hourOfDay
        // In 12-hour mode Calendar.HOUR gives 0 to 11, and 0 becomes 12. So 00:30 shows 12 with
        // AM, and 13:05 shows 1 with PM.
        hourPicker.value = time.calendar[
            if (AlarmUtils.is24HourFormat(context, settings)) Calendar.HOUR_OF_DAY else Calendar.HOUR
        ].let { h -> if (h == 0 && !AlarmUtils.is24HourFormat(context, settings)) 12 else h }
        // Integer division keeps the step index and drops the remainder: 37 minutes with a 5
        // minute step gives 7, which stands for 35 minutes.
        minutePicker.value = time.minuteOfHour / minMinutesRange
        // Index 1 for hours 12 to 23, 0 otherwise. It uses hourOfDay, so this runs even in 24-hour
        // mode, where the picker is hidden.
        ampmPicker.value = if (hourOfDay >= 12) 1 else 0
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
