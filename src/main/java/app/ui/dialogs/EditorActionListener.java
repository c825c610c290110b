/*
 * Reacts to the keyboard's Done action in text fields. Kind 0 moves focus to the minutes field,
 * kind 1 clears that field's focus, and any other kind posts a Unit Event on a
 * ReminderListViewModel2's mutable9. target is cast to EditText for kinds 0 and 1 and to
 * ReminderListViewModel2 otherwise, so kind and target must match.
 */
package app.ui.dialogs;

import app.ui.ReminderListViewModel2;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.settings2.Event;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int kind;

    public final Object target;

    public EditorActionListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        // Starts true and is set false only when the action is not Done.
        boolean handled = true;
        switch (this.kind) {
            case 0: {
                final View minutesEditText = (EditText) this.target;
                final int ignored = TimePickerDialogFragment2.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(minutesEditText, "$minutesEditText");
                // 6 is EditorInfo.IME_ACTION_DONE. Returning false for any other action leaves
                // that action to the default handling.
                if (actionId == 6) {
                    minutesEditText.requestFocus();
                } else {
                    handled = false;
                }
                break;
            }
            case 1: {
                final View minutesEditText = (EditText) this.target;
                final int ignored = TimePickerDialogFragment2.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(minutesEditText, "$minutesEditText");
                if (actionId == 6) {
                    minutesEditText.clearFocus();
                } else {
                    handled = false;
                }
                break;
            }
            default: {
                final ReminderListViewModel2 owner = (ReminderListViewModel2) this.target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                if (actionId == 6) {
                    owner.mutable9.postValue(new Event(Unit.INSTANCE));
                } else {
                    handled = false;
                }
            }
        }
        return handled;
    }
}
