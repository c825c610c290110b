// Stands in for androidx.recyclerview.widget.RecyclerView.ItemDecoration under its shrunk name
// t0_2: e = getItemOffsets, f = onDraw.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public abstract class t0_2 extends RecyclerView.ItemDecoration {
    public void e(Rect outRect, RecyclerView parent) {
        outRect.set(0, 0, 0, 0);
    }

    public void f(Canvas canvas, RecyclerView parent) {
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // e gets neither the item's view nor the state, which the library passes.
        e(outRect, parent);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        f(canvas, parent);
    }
}
