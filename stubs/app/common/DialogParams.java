// Stand-in for the alert dialog's parameter block (appcompat's AlertController.AlertParams, not
// public there), which the code names app.common.DialogParams: the fields the code writes
// directly. DialogBuilder hands them to the real AlertDialog.Builder when it creates the dialog.
package app.common;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogParams {

    /** The dialog's themed context, for inflating its views. */
    public final Context context;

    public CharSequence message;
    public boolean cancelable = true;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
