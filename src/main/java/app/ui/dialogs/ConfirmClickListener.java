/*
 * Acts as the confirm handler for several dialogs: kind picks which dialog's state is read and
 * which event stream on the shared ReminderViewModel gets the result. The View constructor serves
 * branches whose data sits in a widget (RadioGroup, EditText), and the ModelDialogFragment
 * constructor serves branches that read fragment fields. target is cast back to the type each
 * branch expects, so kind and target must be passed as a matching pair. Most branches dismiss the
 * dialog, while the phone branch cancels it only on non-empty input and otherwise just shakes the
 * field.
 */
package app.ui.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.calendar.ShakeAnimation;
import app.reminders.TimeWrapper;
import app.settings2.Event;
import com.cytatro.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final ReminderViewModel model;

    /**
     * Holds either a View or a ModelDialogFragment, depending on the constructor used; if it does
     * not match kind, the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public ConfirmClickListener(final View view, final ReminderViewModel model, final int kind) {
        this.kind = kind;
        this.target = view;
        this.model = model;
    }

    public ConfirmClickListener(final ReminderViewModel model, final ModelDialogFragment fragment, final int kind) {
        this.kind = kind;
        this.model = model;
        this.target = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (kind) {
            case 0: {
                final DaysOfWeekDialogFragment fragment = (DaysOfWeekDialogFragment) target;
                final int ignored = DaysOfWeekDialogFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // This is the same array DaysOfWeekChoiceListener writes into, so it already holds
                // the latest ticks when OK is pressed.
                final boolean[] checked = fragment.daysOfWeekCheckedPositions;
                if (checked != null) {
                    model.labelEvents.setValue(new Event(checked));
                    dialog.dismiss();
                } else {
                    // The helper always throws, so the throw null after it is never reached; the
                    // same holds for each such pair below.
                    Intrinsics.throwUninitializedPropertyAccessException("daysOfWeekCheckedPositions");
                    throw null;
                }
                break;
            }
            case 1: {
                final RadioGroup group = (RadioGroup) target;
                final int ignored = DurationDialog.NONE;
                Intrinsics.checkNotNullParameter(model, "$model");
                final int selected;
                // Only radio2 maps to 1; any other checked id, including -1 when no button is
                // checked, maps to 0.
                if (group.getCheckedRadioButtonId() == R.id.radio2) {
                    selected = 1;
                } else {
                    selected = 0;
                }
                // Sends a two-element array holding the selection index and a fixed 60.
                model.syncEvents.setValue(new Event(new Integer[]{selected, 60}));
                dialog.dismiss();
                break;
            }
            case 2: {
                final LanguageDialogFragment fragment = (LanguageDialogFragment) target;
                final int ignored = LanguageDialogFragment.requestCode;
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                // which is used as an index into the language names. It must be a row position,
                // not a button constant.
                final String language = fragment.getResources().getStringArray(R.array.prefs_language_entries)[which];
                model.resultEvents.setValue(new Event(language));
                break;
            }
            case 3: {
                final EditText editText = (EditText) target;
                final int ignored = PhoneNumberDialogFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(model, "$model");
                final CharSequence text = editText.getText();
                Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                // Empty text is rejected: the field shakes and nothing is posted. Non-empty text
                // cancels the dialog, rather than dismissing it, and then posts the text read
                // afresh from the field.
                if (text.length() > 0) {
                    dialog.cancel();
                    final String phoneNumber = editText.getText().toString();
                    model.exportEvents.setValue(new Event(phoneNumber));
                } else {
                    editText.startAnimation(new ShakeAnimation());
                }
                break;
            }
            case 4: {
                final TimePickerDialogFragment2 fragment = (TimePickerDialogFragment2) target;
                final int ignored = TimePickerDialogFragment2.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                // Both fragment fields must be set by now. If either is null, this throws before
                // any event is posted, although the dialog has already been dismissed.
                final TimeWrapper timeWrapper = fragment.initTimeWrapper;
                if (timeWrapper != null) {
                    final List reminders = fragment.reminderList;
                    if (reminders != null) {
                        // Bundles the time that the wheel listeners have been shifting with the
                        // fragment's reminder list.
                        final SnoozeData snoozeData = new SnoozeData(timeWrapper, reminders);
                        model.startEvents.setValue(new Event(snoozeData));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("reminderList");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("initTimeWrapper");
                    throw null;
                }
                break;
            }
            // Any kind not matched above lands here, including negative values, and target is then
            // expected to be a SnoozeDialogFragment.
            default: {
                final SnoozeDialogFragment fragment = (SnoozeDialogFragment) target;
                final int ignored = SnoozeDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                final List reminders = fragment.getReminderList();
                model.priorityEvents.setValue(new Event(reminders));
                break;
            }
        }
    }
}
