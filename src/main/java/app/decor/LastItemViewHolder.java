/*
 * Holder for the trailing LAST row, built from the layout that ListItemType.LAST names.
 */
package app.decor;

import android.view.View;

import intrinsics.KotlinIntrinsics;

public final class LastItemViewHolder extends BaseViewHolder {
    public LastItemViewHolder(View view, ReminderAdapter adapter) {
        super(view, adapter);
        KotlinIntrinsics.checkNotNullParameter(adapter, "adapter");
        // Visibility 4 is View.INVISIBLE, so the row keeps its height but shows nothing. The
        // adapter binds no data to it.
        view.setVisibility(4);
    }

    @Override // app.decor.BaseViewHolder
    public final ListItemType getItemType() {
        return ListItemType.LAST;
    }
}
