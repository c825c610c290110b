/*
 * Base class for the list's row holders. Each holder keeps the ReminderAdapter it was built with
 * and, as a click listener, passes clicks to that adapter's clickListener together with the value
 * of d(). Subclasses only name their ListItemType.
 */
package app.decor;

import app.ui.ActionHandler;

import android.view.View;

import androidx.recyclerview.widget.m1_2;

import intrinsics.KotlinIntrinsics;

public abstract class BaseViewHolder extends m1_2 implements View.OnClickListener {
    public final ReminderAdapter adapter;

    public BaseViewHolder(View view, ReminderAdapter adapter) {
        super(view);
        KotlinIntrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
    }

    public abstract ListItemType getItemType();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        // When d() is -1 or lower the click is dropped and no listener is called.
        boolean z = d() > -1;
        ReminderAdapter reminderAdapter = adapter;
        ActionHandler listener = z ? reminderAdapter.clickListener : null;
        if (listener != null) {
            listener.onItemClick(view, d());
        }
    }
}
