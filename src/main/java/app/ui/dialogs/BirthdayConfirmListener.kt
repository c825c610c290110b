package app.ui.dialogs

import android.content.DialogInterface
import net.simonvt.numberpicker.NumberPicker

/**
 * The OK button of the date of birth dialog: reports the picked day as a YearMonthDay.
 */
class BirthdayConfirmListener(
    private val yearPicker: NumberPicker,
    private val monthPicker: NumberPicker,
    private val dayPicker: NumberPicker,
    private val listener: DialogListener,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        listener.onDialogResult(-1, which, YearMonthDay(yearPicker.value, monthPicker.value, dayPicker.value))
    }
}
