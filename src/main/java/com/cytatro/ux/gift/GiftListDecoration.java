/*
 * Adds spacing around each grid cell: equal left and right insets plus a bottom inset, all given
 * in dp and converted to pixels with the screen density.
 */
package com.cytatro.ux.gift;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

/**
 * Custom decoration
 */
public class GiftListDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final int marginVertical;
    private final int marginHorizontal;

    public GiftListDecoration(Context context, int marginVertical, int marginHorizontal) {
        this.context = context;
        this.marginVertical = marginVertical;
        this.marginHorizontal = marginHorizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // 8 dp at density 2.0 gives 16 px; the top inset is zero, so rows are separated only by
        // the bottom inset.
        outRect.set((int) (marginHorizontal*scale), 0, (int) (marginHorizontal*scale), (int) (marginVertical*scale));
    }
}
