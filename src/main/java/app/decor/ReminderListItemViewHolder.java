/*
 * Base holder for every list row: it ties each row to its adapter and passes taps to the adapter's
 * clickListener with the holder's current position.
 */
package app.decor;

import android.view.View;

import androidx.recyclerview.widget.m1_2;

import app.ui.ActionHandler;
import intrinsics.KotlinIntrinsics;

public abstract class ReminderListItemViewHolder extends m1_2 implements View.OnClickListener {
    public final ReminderListAdapter adapter;

    public abstract int getViewType();

    public ReminderListItemViewHolder(View itemView, ReminderListAdapter adapter) {
        super(itemView);
        KotlinIntrinsics.checkNotNullParameter(adapter, "adapter");

        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        // When d() returns a value below zero, the tap is dropped and no handler is called.
        ActionHandler handler = d() > -1 ? adapter.clickListener : null;
        if (handler != null) {
            handler.onItemClick(view, this.d());
        }
    }
}
