/*
 * Click listener tied to one activity and one reminder, whose fixed kind picks what a click does.
 * Each branch wraps a payload in a new Event and passes it to a field of the activity's main view
 * model. Kind 0 passes the reminder to mutableMessage and then launches ReminderMessageCoroutine
 * in that view model's scope. Kind 1 passes it to mutableSaved. Any other kind builds an Intent
 * from the reminder's extra action and URI and passes it to mutableStatus.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.ActivatedActivity;

import app.settings2.Event;
import app.text.ViewModelScopes;
import intrinsics.KotlinIntrinsics;

public final class ActivatedClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; 0 and 1 have their own branches, and every other value takes the
     * default Intent branch.
     */
    public final int kind;
    public final ActivatedActivity activity;
    public final Reminder reminder;

    public ActivatedClickListener(final ActivatedActivity activity, final Reminder reminder, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        final Reminder reminder = this.reminder;
        final ActivatedActivity activity = this.activity;
        switch (kind) {
            // Uri.parse throws a NullPointerException when getExtraUri returns null, so this
            // branch needs a reminder that carries a URI.
            default: {
                final int defaultFlag = ActivatedActivity.DEFAULT_FLAG;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(reminder, "$reminder");
                // Opens the reminder's attached action and URI.
                activity.getMainViewModel().mutableStatus.i(new Event(new Intent().setAction(reminder.getExtraAction()).setData(Uri.parse(reminder.getExtraUri()))));
                return;
            }
            case 1: {
                final int defaultFlag2 = ActivatedActivity.DEFAULT_FLAG;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(reminder, "$reminder");
                activity.getMainViewModel().mutableSaved.i(new Event(reminder));
                return;
            }
            case 0: {
                final int defaultFlag3 = ActivatedActivity.DEFAULT_FLAG;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(reminder, "$reminder");
                final ReminderViewModel mainViewModel = activity.getMainViewModel();
                mainViewModel.mutableMessage.i(new Event(reminder));
                // The message event is passed on first, and only then is the coroutine launched
                // with the same reminder and view model.
                KotlinIntrinsics.launch$default(ViewModelScopes.scopeOf(mainViewModel), null, null, new ReminderMessageCoroutine(reminder, mainViewModel, null), 3);
                return;
            }
        }
    }
}
