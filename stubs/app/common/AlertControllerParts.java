// Stand-in for the fields of appcompat's AlertController (package-private there) that the code
// writes under shrunk names: title (e_3), custom title (C), icon (y, x), message (f), list (g, D, E),
// view (h, i, j) and the list layouts (G, H, I, J) of the dialog's theme. The views A, z and B stay
// null: the real dialog makes its own when it is created. n_2 hands the values to the real dialog.
package app.common;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialogAccess;

public final class AlertControllerParts {

    /** The dialog these parts belong to. */
    public final n_2 a;

    public View C;
    public CharSequence e_3;
    public TextView A;
    public Drawable y;
    public int x;
    public ImageView z;
    public CharSequence f;
    public TextView B;
    public final int G;
    public final int H;
    public final int I;
    public final int J;
    public ListAdapter D;
    public int E = -1;
    public ListView g;
    public View h;
    public int i;
    public boolean j;

    public AlertControllerParts(n_2 dialog) {
        this.a = dialog;
        this.G = AlertDialogAccess.listLayout(dialog);
        this.H = AlertDialogAccess.multiChoiceItemLayout(dialog);
        this.I = AlertDialogAccess.singleChoiceItemLayout(dialog);
        this.J = AlertDialogAccess.listItemLayout(dialog);
    }

    /** Sets a button: -1 positive, -2 negative, -3 neutral. */
    public void e(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        a.setButton(whichButton, text, listener);
    }
}
