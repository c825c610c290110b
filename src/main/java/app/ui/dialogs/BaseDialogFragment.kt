package app.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs. A subclass builds its dialog in onCreateDialog2 and reports choices
 * to getDialogListener(); the request code is the number the dialog was shown under (its tag).
 */
abstract class BaseDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = onCreateDialog2()

    open fun onCreateDialog2(): Dialog = Dialog(requireContext(), theme)

    val requestCode: Int
        get() = tag?.toIntOrNull() ?: -1

    /**
     * The parent fragment if it listens, else the activity if it does, else the activity's
     * ReminderViewModel, whose events the screens observe.
     */
    fun getDialogListener(): DialogListener =
        parentFragment as? DialogListener
            ?: activity as? DialogListener
            ?: androidx.lifecycle.ViewModelProvider(requireActivity())[ReminderViewModel::class.java]
}
