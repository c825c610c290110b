// Stand-in for appcompat's AlertController.AlertParams under a shrunk name (package-private
// there): what a dialog builder collects before it creates the dialog.
package app.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Only holds values: appcompat's AlertParams also applies them to a controller (apply), which this
 * stub lacks.
 */
public final class i_2 {
    public final Context a;
    public final LayoutInflater b;
    public Drawable c;
    public CharSequence d;
    public View e;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence i;
    public DialogInterface.OnClickListener j;
    public CharSequence k;
    public DialogInterface.OnClickListener l;
    public boolean m = true;
    public DialogInterface.OnKeyListener n;
    public CharSequence[] o;
    public ListAdapter p;
    public DialogInterface.OnClickListener q;
    public View r;
    public boolean[] s;
    public boolean t;
    public boolean u;
    public int v = -1;
    public DialogInterface.OnMultiChoiceClickListener w;

    public i_2(Context context) {
        this.a = context;
        this.b = LayoutInflater.from(context);
    }
}
