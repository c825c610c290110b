/*
 * Routes a click on one of the ringtone dialog's options to the shared ReminderViewModel. The
 * index fixed at construction picks which event stream receives an Event carrying the dialog's
 * extraCode, and the dialog is then dismissed.
 */
package app.ui.dialogs;

import android.view.View;

import app.settings2.Event;
import intrinsics.KotlinIntrinsics;

public final class HintColorCycle implements View.OnClickListener {
    public final int index;
    public final ReminderViewModel model;
    public final NotificationSoundDialog fragment;

    public HintColorCycle(ReminderViewModel model, NotificationSoundDialog fragment, int index) {
        this.index = index;
        this.model = model;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int choice = this.index;
        NotificationSoundDialog fragment = this.fragment;
        ReminderViewModel model = this.model;
        // Index 0 posts to shareEvents, 1 to snoozeEvents and 2 to archiveEvents; any other value,
        // such as the 3 used for the custom option, falls to restoreEvents.
        switch (choice) {
            case 0: {
                int ignored = NotificationSoundDialog.DEFAULT_EXTRA_CODE;
                // Throws if the captured model or dialog is null, before anything is posted.
                KotlinIntrinsics.checkNotNullParameter(model, "$model");
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                // Observers receive the value passed in the "extra_code" argument, or 0 when it is
                // absent.
                model.shareEvents.i(new Event(fragment.extraCode));
                fragment.dismiss();
                return;
            }
            case 1: {
                int ignored = NotificationSoundDialog.DEFAULT_EXTRA_CODE;
                KotlinIntrinsics.checkNotNullParameter(model, "$model");
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                model.snoozeEvents.i(new Event(fragment.extraCode));
                fragment.dismiss();
                return;
            }
            case 2: {
                int ignored = NotificationSoundDialog.DEFAULT_EXTRA_CODE;
                KotlinIntrinsics.checkNotNullParameter(model, "$model");
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                model.archiveEvents.i(new Event(fragment.extraCode));
                fragment.dismiss();
                return;
            }
            default: {
                int ignored = NotificationSoundDialog.DEFAULT_EXTRA_CODE;
                KotlinIntrinsics.checkNotNullParameter(model, "$model");
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                model.restoreEvents.i(new Event(fragment.extraCode));
                fragment.dismiss();
                return;
            }
        }
    }
}
