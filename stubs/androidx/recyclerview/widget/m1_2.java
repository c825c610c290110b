// Stands in for androidx.recyclerview.widget.RecyclerView.ViewHolder under its shrunk name m1_2:
// the real ViewHolder (y = itemView, d() = adapter position).
package androidx.recyclerview.widget;

import android.view.View;

public abstract class m1_2 extends RecyclerView.ViewHolder {
    public final View y;

    public m1_2(View itemView) {
        super(itemView);
        this.y = itemView;
    }

    /** getAdapterPosition() */
    @SuppressWarnings("deprecation")
    public final int d() {
        return getAdapterPosition();
    }
}
