// Stand-in for Material's MaterialAlertDialogBuilder under a shrunk name, handing on to the
// real builder: t/s set the title, u the view, q the positive and o the negative button, e
// creates the dialog.
package l7;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class b_2 extends MaterialAlertDialogBuilder {
    public b_2(Context context, int overrideThemeResId) {
        super(context, overrideThemeResId);
    }

    public b_2 t(int titleId) {
        setTitle(titleId);
        return this;
    }

    public b_2 s(CharSequence title) {
        setTitle(title);
        return this;
    }

    public b_2 u(View view) {
        setView(view);
        return this;
    }

    public b_2 q(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public b_2 o(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog e() {
        return create();
    }
}
