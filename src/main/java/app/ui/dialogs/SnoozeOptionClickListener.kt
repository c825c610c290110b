package app.ui.dialogs

import android.view.View

/**
 * An option row of the dialog: reports the option, with the snooze dialog's reminders, to the
 * dialog's listener and closes the dialog.
 */
class SnoozeOptionClickListener(
    private val listener: DialogListener,
    private val fragment: BaseDialogFragment,
    private val option: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onDialogResult(fragment.requestCode, option, (fragment as? SnoozeDialogFragment)?.reminderList)
        fragment.dismiss()
    }
}
