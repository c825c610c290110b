package app.ui.dialogs

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import app.settings2.Event

/**
 * Picks a time of day. It opens on the hour and minute of its arguments and posts
 * Integer[]{requestCode, hour, minute} to the activity's [ReminderViewModel.timeSelected]; the
 * request code is the tag it was shown under.
 */
class TimePickerDialogFragment : ModelDialogFragment() {

    override fun onCreateDialog2(): Dialog {
        val hours = arguments?.getInt(EXTRA_HOURS, 0) ?: 0
        val minutes = arguments?.getInt(EXTRA_MINUTES, 0) ?: 0
        val model = model
        val code = requestCode
        return TimePickerDialog(requireContext(), { _, hourOfDay, minute ->
            model.timeSelected.value = Event<Any>(arrayOf(code, hourOfDay, minute))
        }, hours, minutes, DateFormat.is24HourFormat(requireContext()))
    }

    companion object {
        private const val EXTRA_HOURS = "extra_hours"
        private const val EXTRA_MINUTES = "extra_minutes"

        /** Markers the callers read before showing the picker. */
        @JvmField
        val INITIAL_STATE = 0

        @JvmField
        val requestCode = 0

        /** A picker opening on [hours]:[minutes]. */
        @JvmStatic
        fun newInstance(hours: Int, minutes: Int): TimePickerDialogFragment {
            val fragment = TimePickerDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(EXTRA_HOURS, hours)
                putInt(EXTRA_MINUTES, minutes)
            }
            return fragment
        }
    }
}
