/*
 * Reserves space under each item except the last in getItemOffsets and paints the divider into
 * that space in onDraw. Both use the same position test and the same height, so the drawn line
 * fills exactly the gap that was reserved.
 */
package com.cytatro.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below every list item but the last, starting leftInset px from
 * the list's left padding.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int leftInset;

    public DividerItemDecoration(Context context, int leftInset) {
        // Reads the theme's listDivider; a theme without one leaves divider null, and then no gap
        // is reserved and nothing is drawn.
        final TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read from it.
        a.recycle();
        this.leftInset = leftInset;
    }

    private int dividerHeight() {
        // At least 1 px, so a drawable with no intrinsic height (which reports -1) still gets a
        // visible line.
        return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // With 5 items last is 4, so positions 0 to 3 get a gap; with no items last is -1 and no
        // view gets one.
        final int last = state.getItemCount() - 1;
        // Views with no adapter position get no gap.
        outRect.set(0, 0, 0, position != RecyclerView.NO_POSITION && position < last ? dividerHeight() : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        final int left = parent.getPaddingLeft() + leftInset;
        // The line stops at the right padding and starts leftInset px in from the left padding.
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            // Same test as getItemOffsets, so only views that were given a gap get a line.
            if (position == RecyclerView.NO_POSITION || position >= last) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The gap starts below the child's bottom margin, so the line is drawn from there.
            final int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(c);
        }
    }
}
