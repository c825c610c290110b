// Stands in for the support library's DialogFragment under its shrunk name b.e.a.c_2: the real
// androidx DialogFragment. g = the arguments (field) / setArguments (method), h = onCreateDialog,
// e() = getActivity, a(manager, tag) = show.
package b.e.a;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class c_2 extends DialogFragment {
    public Bundle g;

    public final void g(Bundle args) {
        setArguments(args);
        this.g = args;
    }

    public final FragmentActivity e() {
        return getActivity();
    }

    public final void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public Dialog h(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.g = getArguments();
        return h(savedInstanceState);
    }
}
