// Stands in for androidx.recyclerview.widget.RecyclerView.Adapter under its shrunk name n0_2:
// a = getItemCount, c = getItemViewType, f = onBindViewHolder, g = onCreateViewHolder (the
// parent RecyclerView creates its holders itself, so the parent is a RecyclerView).
package androidx.recyclerview.widget;

import android.view.ViewGroup;

public abstract class n0_2 extends RecyclerView.Adapter<m1_2> {
    public abstract int a();

    public int c(int position) {
        return 0;
    }

    public abstract void f(m1_2 holder, int position);

    public abstract m1_2 g(RecyclerView parent, int viewType);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public final void onBindViewHolder(m1_2 holder, int position) {
        f(holder, position);
    }

    @Override
    public final m1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return g((RecyclerView) parent, viewType);
    }
}
