/*
 * Holder for one reminder row. The constructor looks up the row's seven child views by id and
 * keeps them for ReminderAdapter.f to fill on each bind. It also makes the whole row clickable and
 * registers itself, so taps reach BaseViewHolder.onClick.
 */
package app.decor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatro.R;

import intrinsics.KotlinIntrinsics;

public final class ReminderItemViewHolder extends BaseViewHolder {
    /**
     * An ImageView used as a check box: it is shown only while the adapter has selected rows, and
     * its selected state marks this row.
     */
    public final ImageView checkBoxView;
    public final TextView timeView;
    /**
     * Shown only for SNOOZED reminders, carrying the snooze date and time.
     */
    public final TextView snoozeView;
    public final TextView labelView;
    /**
     * Shows a colour line picked from the reminder's colour code, and is hidden during selection.
     */
    public final ImageView colorView;
    /**
     * Visible for repeating reminders, showing the birthday or periodic icon.
     */
    public final ImageView periodicView;
    /**
     * Kept INVISIBLE in 24h format or while rows are selected.
     */
    public final TextView amPmView;

    public ReminderItemViewHolder(View view, ReminderAdapter adapter) {
        super(view, adapter);
        KotlinIntrinsics.checkNotNullParameter(adapter, "adapter");
        View viewFindViewById = view.findViewById(R.id.cb_list_reminder);
        KotlinIntrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.checkBoxView = (ImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.tv_list_reminder_time);
        KotlinIntrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.timeView = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.tv_list_reminder_snooze);
        KotlinIntrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.snoozeView = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.tv_list_reminder_label);
        KotlinIntrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.labelView = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.iv_list_reminder_color);
        KotlinIntrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        ImageView iv = (ImageView) viewFindViewById5;
        this.colorView = iv;
        View viewFindViewById6 = view.findViewById(R.id.iv_list_reminder_periodic);
        KotlinIntrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
        ImageView iv2 = (ImageView) viewFindViewById6;
        this.periodicView = iv2;
        View viewFindViewById7 = view.findViewById(R.id.tv_list_reminder_am_pm);
        KotlinIntrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(...)");
        this.amPmView = (TextView) viewFindViewById7;
        // Clicks anywhere on the row go to onClick inherited from BaseViewHolder. getItemType
        // below is what the adapter's f uses to choose the REMINDER binding.
        view.setClickable(true);
        view.setOnClickListener(this);
    }

    @Override // app.decor.BaseViewHolder
    public final ListItemType getItemType() {
        return ListItemType.REMINDER;
    }
}
