/*
 * Holder for the list's last position, type 3, whose view is made INVISIBLE yet still occupies its
 * space.
 */
package app.decor;

import android.view.View;

public final class SectionLastViewHolder extends ReminderListItemViewHolder {
    @Override
    public final int getViewType() {
        return 3;
    }

    public SectionLastViewHolder(View view, ReminderListAdapter adapter) {
        super(view, adapter);
        view.setVisibility(4);
    }
}
