// Stands in for androidx.databinding.ViewDataBinding under its shrunk name e_2, the base of the
// generated bindings in app/ui/binding: e = root view, M = executeBindings,
// N = hasPendingBindings, P = mapBindings, Q = requestRebind, C = notifyChange.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

public abstract class e_2 extends ViewDataBinding {
    /** The root view of the bound layout. */
    public final View e;

    public e_2(int localFieldCount, View root, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
        this.e = root;
    }

    public abstract void M();

    public abstract boolean N();

    @Override
    protected final void executeBindings() {
        M();
    }

    @Override
    public final boolean hasPendingBindings() {
        return N();
    }

    public static Object[] P(View root, int numBindings, SparseIntArray viewsWithIds) {
        return mapBindings(null, root, numBindings, viewsWithIds);
    }

    public final void Q() {
        requestRebind();
    }

    public final void C() {
        notifyChange();
    }
}
