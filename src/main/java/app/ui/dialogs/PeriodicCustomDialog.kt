/*
 * Shows a dialog with three number pickers for days (0 to 999), hours (0 to 23) and minutes (0 to
 * 59). Each picker shows a plural string for every value. onCreate reads the title and the
 * starting values from the fragment arguments, and onCreateDialog2 applies them to the pickers
 * last. The title is assigned only when arguments exist, so the arguments are required before the
 * dialog is built. The three pickers, this fragment and its model go to a
 * DurationPickerClickListener paired with the OK label, and the cancel label gets a
 * DismissOrCancelListener built with 9.
 */
package app.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cytatro.R
import l7.b_2
import net.simonvt.numberpicker.NumberPicker

class PeriodicCustomDialog : ModelDialogFragment() {

    /**
     * These are the starting values for the three pickers. Each stays 0 when there are no
     * arguments or when its key is absent.
     */
    private var defaultDays: Int = 0
    private var defaultHours: Int = 0
    private var defaultMinutes: Int = 0
    private lateinit var title: String

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = arguments
        if (extras != null) {
            // A missing title key gives an empty string instead of null.
            title = extras.getString("extra_title").orEmpty()
            defaultDays = extras.getInt("extra_default_days", ZERO)
            defaultHours = extras.getInt("extra_default_hours", ZERO)
            defaultMinutes = extras.getInt("extra_default_minutes", ZERO)
        }
    }

    override fun onCreateDialog2(): Dialog {
        val builder = b_2(requireContext(), 0)
        val model = this.model
        builder.s(title)

        val inflater = LayoutInflater.from(activity)
        val convertView = inflater.inflate(R.layout.dialog_periodic_custom, null)

        val picker1 = convertView.findViewById<View>(R.id.numberPicker1) as NumberPicker
        val resources1 = resources
        NumberPickerSetup.setupPicker(
                picker1,
                ZERO,
                999,
                (ZERO..999).map {
                    resources1.getQuantityString(R.plurals.x_days, it, String.format("%d", it))
                }.toTypedArray(),
                false,
                true)

        val picker2 = convertView.findViewById<View>(R.id.numberPicker2) as NumberPicker
        val resources2 = resources
        NumberPickerSetup.setupPicker(
                picker2,
                ZERO,
                23,
                (ZERO..23).map {
                    resources2.getQuantityString(R.plurals.x_hours, it, String.format("%d", it))
                }.toTypedArray(),
                false,
                false)

        val picker3 = convertView.findViewById<View>(R.id.numberPicker3) as NumberPicker
        val resources3 = resources
        NumberPickerSetup.setupPicker(
                picker3,
                ZERO,
                59,
                (ZERO..59).map {
                    resources3.getQuantityString(R.plurals.x_minutes, it, String.format("%d", it))
                }.toTypedArray(),
                false,
                false)

        builder.u(convertView)

        builder.q(
                R.string.ok,
                DurationPickerClickListener(picker1, picker2, picker3, this, model))
        builder.o(R.string.cancel, DismissOrCancelListener(9))

        // The defaults are applied only after each picker's range and labels are in place.
        picker1.value = defaultDays
        picker2.value = defaultHours
        picker3.value = defaultMinutes

        return builder.e()
    }


    companion object {
        const val ZERO = 0
    }
}
