package app.ui.dialogs

/**
 * The host (parent fragment or activity) of a dialog that reports what was chosen in it.
 */
interface DialogListener {
    /**
     * requestCode is the dialog's request code (the number it was shown under), option the choice
     * made, and value what was picked with it, if anything.
     */
    fun onDialogResult(requestCode: Int, option: Int, value: Any?)
}
