package app.common.utils.dialogs

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.fragment.app.DialogFragment
import com.cytatro.io.model.Bzzz
import com.cytatro.utils.DateUtils

/**
 * Picks a time of day for snoozing. It starts from "extra_time" (a TimeWrapper in its default
 * format, now when absent) and hands the chosen time on that day, with the reminders of
 * "extra_bzzz_list" (JSON), to the parent fragment as a [Listener].
 */
class TimePickerDialogFragment : DialogFragment() {

    interface Listener {
        /** [list] is null when the dialog was given no reminders. */
        fun snoozeBack(timeWrapper: DateUtils.TimeWrapper, list: List<Bzzz>?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val start = arguments?.getString(EXTRA_TIME)?.let { DateUtils.TimeWrapper(it) } ?: DateUtils.TimeWrapper()
        return TimePickerDialog(context, { _, hour, minute ->
            val chosen = DateUtils.TimeWrapper(start)
            chosen.setHour(hour)
            chosen.setMinute(minute)
            chosen.setSeconds(0)
            val list = BzzzListJson.read(arguments?.getString(EXTRA_BZZZ_LIST))
            (parentFragment as? Listener)?.snoozeBack(chosen, list)
        }, start.hour, start.minute, DateFormat.is24HourFormat(context))
    }

    companion object {
        const val EXTRA_TIME = "extra_time"
        const val EXTRA_BZZZ_LIST = "extra_bzzz_list"
    }
}
