package app.pridator;

import android.view.View;

import androidx.recyclerview.widget.m1_2;
import app.calendar.ItemClickListener;

public final class ItemViewHolder extends m1_2 implements View.OnClickListener {
    public final ContactsHeaderAdapter adapter;

    public ItemViewHolder(final ContactsHeaderAdapter importAdapter, final View view) {
        super(view);
        this.adapter = importAdapter;
        view.setOnClickListener((View.OnClickListener) this);
    }

    public final void onClick(final View view) {
        ma.d_2.n((Object) view, "view");
        // clickHelper is read at click time, so a listener set after binding still receives
        // clicks. The layout position is reported.
        final ItemClickListener clickHelper = this.adapter.clickHelper;
        clickHelper.onItemClick(view, getLayoutPosition());
    }
}
