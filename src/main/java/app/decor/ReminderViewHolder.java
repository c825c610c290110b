/*
 * Reminder row holder: it looks up the seven child views that the adapter fills during binding,
 * and makes the whole row clickable so taps go to the base class's onClick.
 */
package app.decor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatro.R;

import intrinsics.KotlinIntrinsics;

public final class ReminderViewHolder extends ReminderListItemViewHolder {
    public final ImageView checkBox;
    public final TextView timeText;
    public final TextView snoozeText;
    public final TextView labelText;
    public final ImageView colorLine;
    public final ImageView periodicIcon;
    public final TextView amPmText;

    @Override
    public final int getViewType() {
        // Must stay 2, the type the adapter returns for reminder rows and creates this holder for;
        // binding casts to this class only for that value.
        return 2;
    }

    public ReminderViewHolder(View view, ReminderListAdapter adapter) {
        super(view, adapter);
        // Each lookup fails through checkNotNullExpression if the inflated layout lacks the id.
        // Both the 12-hour and 24-hour reminder layouts therefore need all seven ids, the am/pm
        // view included.
        View findViewById = view.findViewById(R.id.cb_list_reminder);
        KotlinIntrinsics.checkNotNullExpression(findViewById, "findViewById(...)");
        checkBox = (ImageView) findViewById;
        findViewById = view.findViewById(R.id.tv_list_reminder_time);
        KotlinIntrinsics.checkNotNullExpression(findViewById, "findViewById(...)");
        timeText = (TextView) findViewById;
        findViewById = view.findViewById(R.id.tv_list_reminder_snooze);
        KotlinIntrinsics.checkNotNullExpression(findViewById, "findViewById(...)");
        snoozeText = (TextView) findViewById;
        findViewById = view.findViewById(R.id.tv_list_reminder_label);
        KotlinIntrinsics.checkNotNullExpression(findViewById, "findViewById(...)");
        labelText = (TextView) findViewById;
        findViewById = view.findViewById(R.id.iv_list_reminder_color);
        KotlinIntrinsics.checkNotNullExpression(findViewById, "findViewById(...)");
        colorLine = (ImageView) findViewById;
        findViewById = view.findViewById(R.id.iv_list_reminder_periodic);
        KotlinIntrinsics.checkNotNullExpression(findViewById, "findViewById(...)");
        periodicIcon = (ImageView) findViewById;
        findViewById = view.findViewById(R.id.tv_list_reminder_am_pm);
        KotlinIntrinsics.checkNotNullExpression(findViewById, "findViewById(...)");
        amPmText = (TextView) findViewById;
        view.setClickable(true);
        // Registering this holder makes onClick in the base class receive every tap on the row.
        view.setOnClickListener(this);
    }
}
