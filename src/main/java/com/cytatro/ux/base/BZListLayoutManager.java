/*
 * A list LayoutManager that lays items out vertically by default and turns off predictive item
 * animations.
 */
package com.cytatro.ux.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import intrinsics.KotlinIntrinsics;

public final class BZListLayoutManager extends LinearLayoutManager {
    public BZListLayoutManager(Context context) {
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps items in normal rather
        // than reversed order.
        super(context, 1, false);
        KotlinIntrinsics.checkNotNullParameter(context, "context");
    }

    public BZListLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        KotlinIntrinsics.checkNotNullParameter(attrs, "attrs");
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        // Returning false tells RecyclerView to skip the pre-layout pass that predictive
        // animations need.
        return false;
    }
}
