// Stands in for a shrunk data binding helper (b_2): b(inflater, layout, parent) inflates the
// layout without attaching it and returns its binding (DataBindingUtil.inflate).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class b_2 {
    private b_2() {
    }

    public static e_2 b(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        return (e_2) DataBindingUtil.inflate(inflater, layoutId, parent, false);
    }
}
