/*
 * Builds a snooze menu for the reminders handed over as JSON in the arguments, using an empty list
 * when none were given. `option` fills the labels and actions side by side, so the index of a
 * tapped label picks the matching action. That action runs only on a parent fragment that
 * implements `SnoozeOptionsDialog.Listener`.
 */
package app.common.utils.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.cytatro.R
import com.cytatro.io.model.Bzzz
import com.cytatro.utils.DateUtils
import com.cytatro.utils.Prefs

/**
 * Lists the snooze choices for some reminders: the four intervals of the settings, tomorrow
 * morning, lunch and evening while they are still ahead today, another time, and the snooze
 * settings. The choice goes to the parent fragment as a [SnoozeOptionsDialog.Listener].
 */
class SnoozeDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val list = BzzzListJson.read(arguments?.getString(EXTRA_BZZZ_LIST)) ?: emptyList()
        val prefs = Prefs.PrefsWrapper(context)

        val labels = ArrayList<String>()
        // Both lists must stay the same length and order, or a tap would run another entry's
        // action.
        val actions = ArrayList<(SnoozeOptionsDialog.Listener) -> Unit>()
        fun option(label: String, action: (SnoozeOptionsDialog.Listener) -> Unit) {
            labels.add(label)
            actions.add(action)
        }
        fun interval(minutes: Int) = DateUtils.getIntervalTitle(context, minutes)

        option(interval(prefs.snooze15Minutes)) { it.snooze15Minutes(list) }
        option(interval(prefs.snooze30Minutes)) { it.snooze30Minutes(list) }
        option(interval(prefs.snooze45Minutes)) { it.snooze45Minutes(list) }
        option(interval(prefs.snooze60Minutes)) { it.snooze60Minutes(list) }
        option(getString(R.string.snooze_option_morning)) { it.snoozeMorning(list) }
        // Lunch and evening are checked only once, when the dialog is built; leaving either out
        // moves "Other" and "Settings" up by one index.
        if (DateUtils.isLunchAvailable(context)) {
            option(getString(R.string.snooze_option_lunch)) { it.snoozeLunch(list) }
        }
        if (DateUtils.isEveningAvailable(context)) {
            option(getString(R.string.snooze_option_evening)) { it.snoozeEvening(list) }
        }
        option(getString(R.string.other)) { it.snoozeOther(list) }
        option(getString(R.string.settings)) { it.openSnoozeSettings() }

        return AlertDialog.Builder(context)
            .setTitle(R.string.snooze)
            .setItems(labels.toTypedArray()) { _, which ->
                (parentFragment as? SnoozeOptionsDialog.Listener)?.let { actions[which](it) }
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    companion object {
        const val EXTRA_BZZZ_LIST = "extra_bzzz_list"

        fun newInstance(bzzzList: List<Bzzz>): SnoozeDialogFragment =
            SnoozeDialogFragment().apply {
                // The list is kept as JSON in the arguments, so a recreated fragment reads the
                // same reminders back.
                arguments = Bundle().apply { putString(EXTRA_BZZZ_LIST, BzzzListJson.write(bzzzList)) }
            }
    }
}
