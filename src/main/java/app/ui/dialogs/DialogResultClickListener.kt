package app.ui.dialogs

import android.content.DialogInterface

/**
 * A dialog button that reports its option to the dialog's listener.
 */
class DialogResultClickListener(
    private val listener: DialogListener,
    private val fragment: BaseDialogFragment,
    private val option: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        listener.onDialogResult(fragment.requestCode, option, null)
    }
}
