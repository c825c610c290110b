// Stand-in for the alert dialog builder that the code names app.common.DialogBuilder (appcompat's
// AlertDialog.Builder under another name, with its parameter block written directly). It extends
// the real AlertDialog.Builder, which builds the dialog.
package app.common;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogBuilder extends AlertDialog.Builder {

    public final DialogParams params;

    /** themeResId 0 takes the context theme's alert dialog style. */
    public DialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        this.params = new DialogParams(getContext());
    }

    @Override
    public AlertDialog create() {
        if (params.message != null) {
            setMessage(params.message);
        }
        if (params.neutralButtonText != null) {
            setNeutralButton(params.neutralButtonText, params.neutralButtonListener);
        }
        setCancelable(params.cancelable);
        return super.create();
    }
}
