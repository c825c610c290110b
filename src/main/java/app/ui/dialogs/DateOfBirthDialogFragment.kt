/*
 * Builds a date of birth dialog from three NumberPickers for day, month and year, plus a check box
 * tied to the year picker. onCreate must run first, because the picker ranges and starting values
 * come from timeWrapper, which is parsed from the "extra_time" argument. The locale's order of
 * date fields picks the layout. Month and year changes go through one shared
 * DateValueChangeListener. The OK button hands all three pickers and the dialog listener to a
 * BirthdayConfirmListener.
 */
package app.ui.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.common.DialogBuilder
import app.reminders.TimeWrapper
import app.work.DateValueChangeListener
import com.cytatro.R
import net.simonvt.numberpicker.NumberPicker
import java.util.Calendar

/**
This represents the "Date of birth" dialog that provides...

- Day, month and year pickers, with a check box that hides the year

 */
class DateOfBirthDialogFragment : BaseDialogFragment() {

    /**
     * Assigned only when the arguments carry "extra_time". onCreateDialog2 reads it
     * unconditionally, so without that argument the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timeWrapper: TimeWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            val extraTime = getString("extra_time")
            if (extraTime != null) {
                timeWrapper =
                    TimeWrapper(extraTime)
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog2(): Dialog = DialogBuilder(requireContext(), 0).run {
        val listener = getDialogListener()
        setTitle(R.string.date_of_birth)

        // If the locale's field order cannot be read, the result is null, which selects the
        // day-first layout.
        val order =
            try {
                DateFormat.getDateFormatOrder(activity)
            } catch (e: Exception) {
                null
            }
        // Use the month-first layout when the locale puts the month before the day
        val monthFirst =
            order != null && order.size >= 2 && order[0] != 'd' &&
                (order[0] == 'M' || order[1] == 'M')
        // For example, the order M d y or y M d gives dialog_bday_2, while d M y, or any order
        // starting with d, gives dialog_bday_1.
        val assetId = if (monthFirst) R.layout.dialog_bday_2 else R.layout.dialog_bday_1
        val layout = LayoutInflater.from(activity).inflate(assetId, null)

        val fallbackWrapper = TimeWrapper()
        val dayPicker = layout.findViewById<NumberPicker>(R.id.numberPicker1)
        // The day range ends at the actual length of timeWrapper's month, for example 28 for
        // February of a non-leap year or 31 for January.
        NumberPickerSetup.setupPicker(dayPicker,
            1,
            timeWrapper.calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
            null,
            false,
            false
        )
        val monthPicker = layout.findViewById<NumberPicker>(R.id.numberPicker2)
        // Month values are zero-based, 0 to 11 as in Calendar.MONTH, and short month names serve
        // as labels.
        NumberPickerSetup.setupPicker(monthPicker,
            0,
            11,
            NumberPickerSetup.shortMonthNames(),
            false,
            false
        )
        val yearPicker = layout.findViewById<NumberPicker>(R.id.numberPicker3)
        // The year range covers the thousand years up to the year of a TimeWrapper built without
        // arguments.
        NumberPickerSetup.setupPicker(yearPicker, fallbackWrapper.year - 1000, fallbackWrapper.year, null, false, false)
        val cbox = layout.findViewById<CheckBox>(R.id.check1).apply {
            onCheckedChanged(yearPicker)
        }
        dayPicker.value = timeWrapper.dayOfMonth
        monthPicker.value = timeWrapper.month
        yearPicker.run {
            // When timeWrapper's year is not plausible, the picker starts on the fallback year and
            // is hidden, and the box is checked. The box's listener is already attached, so a
            // state change made here also reaches that listener.
            value = (if (timeWrapper.isYearPlausible) timeWrapper else fallbackWrapper).year
            visibility = if (timeWrapper.isYearPlausible) View.VISIBLE else View.GONE
            cbox.isChecked = !timeWrapper.isYearPlausible
            // One listener instance is shared by the month and year pickers; the day picker gets
            // none.
            val js = DateValueChangeListener(
                yearPicker,
                monthPicker,
                dayPicker,
                2
            )
            monthPicker.setOnValueChangedListener(js)
            setOnValueChangedListener(js)
        }
        setView(layout)
        setPositiveButton(
            R.string.ok,
            BirthdayConfirmListener(
                yearPicker,
                monthPicker,
                dayPicker,
                listener
            )
        )
        setNegativeButton(R.string.cancel, DismissOrCancelListener(7))
        // The year picker's inner text field, found through the number picker library's own id,
        // gets a SoftInputTextWatcher bound to this fragment.
        val input = yearPicker.findViewById<EditText>(net.simonvt.numberpicker.R.id.np__numberpicker_input)
        input.addTextChangedListener(SoftInputTextWatcher(input, this@DateOfBirthDialogFragment))
        create()
    }

    private fun CheckBox.onCheckedChanged(numberPicker: NumberPicker) =
        setOnCheckedChangeListener(PickerVisibilityListener(numberPicker))

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
