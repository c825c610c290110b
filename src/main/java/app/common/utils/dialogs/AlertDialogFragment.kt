package app.common.utils.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.decor.BaseFragment

/**
 * A message with one button. The button hands the request code to the parent fragment's
 * [BaseFragment.onDialogResult]; closing it otherwise does nothing.
 */
class AlertDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val requestCode = args.getInt(EXTRA_REQUEST_CODE)
        return AlertDialog.Builder(requireActivity())
            .setMessage(args.getInt(EXTRA_MESSAGE))
            .setPositiveButton(args.getInt(EXTRA_POSITIVE_BTN)) { _, _ ->
                (parentFragment as? BaseFragment)?.onDialogResult(requestCode)
            }
            .create()
    }

    companion object {
        private const val EXTRA_REQUEST_CODE = "extra_request_code"
        private const val EXTRA_MESSAGE = "extra_message"
        private const val EXTRA_POSITIVE_BTN = "extra_positive_btn"

        /** Shows the alert over [fragment]; the button reads [positiveRes], OK when not given. */
        fun showAlert(fragment: BaseFragment, requestCode: Int, messageRes: Int, positiveRes: Int = android.R.string.ok) {
            AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_REQUEST_CODE, requestCode)
                    putInt(EXTRA_MESSAGE, messageRes)
                    putInt(EXTRA_POSITIVE_BTN, positiveRes)
                }
            }.show(fragment.childFragmentManager, "alert$requestCode")
        }
    }
}
