/*
 * Long-press listener that wraps its reminder in a new Event and passes it to mutableEvent on the
 * activity's main view model. It returns true, so the long press counts as consumed and Android
 * performs no click for it.
 */
package app.ui;

import android.view.View;

import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.ActivatedActivity;

import app.settings2.Event;
import intrinsics.KotlinIntrinsics;

public final class ReminderLongClickListener implements View.OnLongClickListener {
    public final ActivatedActivity activity;
    public final Reminder reminder;

    public ReminderLongClickListener(final ActivatedActivity activity, final Reminder reminder) {
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final int defaultFlag = ActivatedActivity.DEFAULT_FLAG;
        final ActivatedActivity activity = this.activity;
        KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
        final Reminder reminder = this.reminder;
        KotlinIntrinsics.checkNotNullParameter(reminder, "$reminder");
        activity.getMainViewModel().mutableEvent.i(new Event(reminder));
        return true;
    }
}
