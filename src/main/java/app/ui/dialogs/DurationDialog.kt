/*
 * Builds a dialog whose radio group starts on the second option when the stored
 * "aggressive_reminder" flag is true and on the first otherwise. That group, the fragment's model
 * and the value 1 then go to a ConfirmClickListener that is paired with the OK label.
 */
package app.ui.dialogs

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import com.cytatro.R
import l7.b_2
import app.settings2.SettingsPrefs

class DurationDialog : ModelDialogFragment() {

    override fun onCreateDialog2(): Dialog {
        val builder = b_2(requireContext(), 0)
        val model = this.model
        val inflater = LayoutInflater.from(activity)
        val convertView = inflater.inflate(R.layout.dialog_duration, null)
        // If the fragment has no activity, settings stays null and no radio button is pre-checked.
        // A preference that was never written reads as false, so radio1 is chosen.
        val settings = activity?.let { SettingsPrefs(it) }
        settings?.let {
            val radioGroup = convertView.findViewById<View>(R.id.radioGroup1) as RadioGroup
            when {
                it.preferences.getBoolean("aggressive_reminder", false) -> radioGroup.check(R.id.radio2)
                else -> radioGroup.check(R.id.radio1)
            }
        }
        builder.u(convertView)
        builder.t(R.string.prefs_duration)
        builder.q(
                R.string.ok, ConfirmClickListener(
                convertView.findViewById<RadioGroup>(R.id.radioGroup1),
                model,
                1))
        return builder.e()
    }

    companion object {
        const val NONE = 0
    }
}
