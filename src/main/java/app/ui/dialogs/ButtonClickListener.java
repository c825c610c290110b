/*
 * Reacts to a view click on an AudioStreamDialogFragment by posting an Event to the shared model's
 * importEvents and then dismissing that fragment, with kind choosing the integer the Event wraps.
 */
package app.ui.dialogs;

import android.view.View;

import app.settings2.Event;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {

    public final int kind;

    public final ReminderViewModel model;

    public final AudioStreamDialogFragment fragment;

    public ButtonClickListener(final ReminderViewModel model, final AudioStreamDialogFragment fragment, final int kind) {
        this.kind = kind;
        this.model = model;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Kind 0 posts Event(5), and every other value, not just 1, falls to the default branch
        // and posts Event(4).
        switch (kind) {
            case 0: {
                final int ignored = AudioStreamDialogFragment.DEFAULT_VALUE;
                // Both checks throw if the field is null, so a listener built with a null model or
                // fragment fails here before any event is posted or the dialog closes.
                Intrinsics.checkNotNullParameter(this.model, "$model");
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.model.importEvents.setValue(new Event(5));
                this.fragment.dismiss();
                return;
            }
            default: {
                final int ignored = AudioStreamDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this.model, "$model");
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.model.importEvents.setValue(new Event(4));
                this.fragment.dismiss();
                return;
            }
        }
    }
}
