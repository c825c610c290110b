// Stand-in for appcompat's AlertDialog under a shrunk name: it extends the real AlertDialog, and D
// holds what a builder sets before the dialog is created (the parts of appcompat's AlertController
// that the code writes directly); onCreate hands them to the real dialog.
package app.common;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialogAccess;

public class n_2 extends androidx.appcompat.app.AlertDialog {

    public final AlertControllerParts D;

    public n_2(Context context, int themeResId) {
        super(context, themeResId);
        D = new AlertControllerParts(this);
    }

    /** The theme a dialog with this theme id uses: the context's alertDialogTheme for 0. */
    public static int h(int themeResId, Context context) {
        return AlertDialogAccess.resolveDialogTheme(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AlertControllerParts parts = D;
        if (parts.C != null) {
            setCustomTitle(parts.C);
        } else if (parts.e_3 != null) {
            setTitle(parts.e_3);
        }
        if (parts.y != null) {
            setIcon(parts.y);
        } else if (parts.x != 0) {
            setIcon(parts.x);
        }
        if (parts.f != null) {
            setMessage(parts.f);
        }
        if (parts.h != null) {
            AlertDialogAccess.setView(this, parts.h);
        } else if (parts.i != 0) {
            AlertDialogAccess.setViewLayout(this, parts.i);
        }
        if (parts.g != null) {
            AlertDialogAccess.setList(this, parts.g, parts.D, parts.E);
        }
        super.onCreate(savedInstanceState);
    }
}
