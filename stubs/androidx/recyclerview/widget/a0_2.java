// Stands in for androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback under its shrunk name
// a0_2: b = getMovementFlags, d = onChildDraw, e = onMove (moves are not taken: it answers
// false), f = onSwiped; fields b and c hold the swipe and drag directions.
package androidx.recyclerview.widget;

import android.graphics.Canvas;

/**
 * Unlike SimpleCallback, which takes drag and swipe directions, this takes only swipe directions
 * and leaves drag at 0.
 */
public abstract class a0_2 extends ItemTouchHelper.Callback {
    public int b;
    public int c;

    public a0_2(int swipeDirs) {
        this.b = swipeDirs;
        this.c = 0;
    }

    public int b(RecyclerView recyclerView, m1_2 viewHolder) {
        return makeMovementFlags(c, b);
    }

    public void d(Canvas c, RecyclerView recyclerView, m1_2 viewHolder, float dX, float dY,
            int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public abstract void e(RecyclerView recyclerView, m1_2 viewHolder, m1_2 target);

    public abstract void f(m1_2 viewHolder, int direction);

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return b(recyclerView, (m1_2) viewHolder);
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        d(c, recyclerView, (m1_2) viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder target) {
        e(recyclerView, (m1_2) viewHolder, (m1_2) target);
        // Always false here; in the library the subclass's onMove answers.
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        f((m1_2) viewHolder, direction);
    }
}
