// Stands in for androidx.recyclerview.widget.RecyclerView.Adapter under its shrunk name n0_2:
// a = getItemCount, c = getItemViewType, f = onBindViewHolder, g = onCreateViewHolder (the
// parent RecyclerView creates its holders itself, so the parent is a RecyclerView).
package androidx.recyclerview.widget;

import android.view.ViewGroup;

public abstract class n0_2<VH extends m1_2> extends RecyclerView.Adapter<VH> {
    public abstract int a();

    public int c(int position) {
        return 0;
    }

    public abstract void f(VH holder, int position);

    public abstract VH g(RecyclerView parent, int viewType);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        f(holder, position);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return g((RecyclerView) parent, viewType);
    }
}
