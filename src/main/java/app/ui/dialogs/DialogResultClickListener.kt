package app.ui.dialogs

import android.content.DialogInterface

/**
 * A dialog button that reports its option to the dialog's listener. When that listener is the
 * activity's ReminderViewModel, ConfirmClickListener's kind [option] posts the dialog's result:
 * 4 the time picker's time with its reminders, any other the snooze dialog's reminders.
 */
class DialogResultClickListener(
    private val listener: DialogListener,
    private val fragment: BaseDialogFragment,
    private val option: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (listener is ReminderViewModel) {
            ConfirmClickListener(listener, fragment as ModelDialogFragment, option).onClick(dialog, which)
        } else {
            listener.onDialogResult(fragment.requestCode, option, null)
        }
    }
}
