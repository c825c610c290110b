// Helper for the stand-ins of appcompat's alert dialog parts under shrunk names (app.common.n_2
// and its parts): appcompat keeps the dialog theme lookup and the controller's list and layout
// fields package-private, so this class, in appcompat's package, reads and sets them for them.
package androidx.appcompat.app;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class AlertDialogAccess {
    private AlertDialogAccess() {
    }

    /** The theme an AlertDialog with this theme id uses (the context's alertDialogTheme for 0). */
    public static int resolveDialogTheme(Context context, int themeResId) {
        return AlertDialog.resolveDialogTheme(context, themeResId);
    }

    public static int listLayout(AlertDialog dialog) {
        return dialog.mAlert.mListLayout;
    }

    public static int multiChoiceItemLayout(AlertDialog dialog) {
        return dialog.mAlert.mMultiChoiceItemLayout;
    }

    public static int singleChoiceItemLayout(AlertDialog dialog) {
        return dialog.mAlert.mSingleChoiceItemLayout;
    }

    public static int listItemLayout(AlertDialog dialog) {
        return dialog.mAlert.mListItemLayout;
    }

    /** Puts a list into the dialog, as AlertDialog.Builder does for items or an adapter. */
    public static void setList(AlertDialog dialog, ListView listView, ListAdapter adapter, int checkedItem) {
        dialog.mAlert.mListView = listView;
        dialog.mAlert.mAdapter = adapter;
        dialog.mAlert.mCheckedItem = checkedItem;
    }

    /** A view inflated from a layout as the dialog's content. */
    public static void setViewLayout(AlertDialog dialog, int layoutResId) {
        dialog.mAlert.setView(layoutResId);
    }

    public static void setView(AlertDialog dialog, View view) {
        dialog.mAlert.setView(view);
    }
}
