package app.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * A message with up to three buttons, built from the arguments NumberPickerSetup.newDialog puts
 * under extra_ keys. A null text leaves that part out. A button press goes to getDialogListener()
 * (the listening host, else the activity's ReminderViewModel) as (request code, which button, the
 * extra_reminder JSON or null).
 */
class MessageDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog2(): Dialog {
        val args = arguments
        val listener = DialogInterface.OnClickListener { _, which ->
            getDialogListener().onDialogResult(requestCode, which, args?.getString("extra_reminder"))
        }
        return AlertDialog.Builder(requireContext()).apply {
            args?.getString("extra_title")?.let { setTitle(it) }
            args?.getString("extra_message")?.let { setMessage(it) }
            args?.getString("extra_positive_btn")?.let { setPositiveButton(it, listener) }
            args?.getString("extra_neutral_btn")?.let { setNeutralButton(it, listener) }
            args?.getString("extra_negative_btn")?.let { setNegativeButton(it, listener) }
        }.create()
    }
}
