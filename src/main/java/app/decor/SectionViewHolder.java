/*
 * Holder for a day header row. ReminderAdapter.f writes the part of the relative date before the
 * first space into titleView and the rest into subtitleView.
 */
package app.decor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatro.R;

import intrinsics.KotlinIntrinsics;

public final class SectionViewHolder extends BaseViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;

    public SectionViewHolder(View view, ReminderAdapter adapter) {
        super(view, adapter);
        KotlinIntrinsics.checkNotNullParameter(adapter, "adapter");
        // The linear1 container is looked up only to attach the click listener and is not kept as
        // a field.
        View viewFindViewById = view.findViewById(R.id.linear1);
        KotlinIntrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        LinearLayout ll = (LinearLayout) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.text1);
        KotlinIntrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.titleView = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.text2);
        KotlinIntrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.subtitleView = (TextView) viewFindViewById3;
        // Clicks are taken on linear1 rather than the whole item view, and reach
        // BaseViewHolder.onClick like other rows.
        ll.setOnClickListener(this);
    }

    @Override // app.decor.BaseViewHolder
    public final ListItemType getItemType() {
        return ListItemType.SECTION;
    }
}
