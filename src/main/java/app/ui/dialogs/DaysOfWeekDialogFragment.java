/*
 * Shows a multi-choice list of weekday names starting at a given first day, with the ticks taken
 * from the fragment arguments. onCreate must run before onCreateDialog so that
 * daysOfWeekCheckedPositions and firstDayOfWeek are loaded, and calendarWeekMarkup must be
 * assigned before the dialog is built, because nothing here sets it. The checked array is shared
 * by reference: DaysOfWeekChoiceListener edits it, and ConfirmClickListener kind 0 posts it.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import app.reminders.DayNameProvider;
import app.widget.DialogBuilder;
import com.cytatro.R;
import kotlin.jvm.internal.Intrinsics;

public final class DaysOfWeekDialogFragment extends HiltDialogFragment {

    public static final int DEFAULT_ID;

    public DayNameProvider calendarWeekMarkup;

    /**
     * Stays null when the arguments lack extra_days_of_week, and onCreateDialog then throws.
     */
    public boolean[] daysOfWeekCheckedPositions;

    public int firstDayOfWeek;

    static {
        DEFAULT_ID = 0;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            final boolean[] checked = arguments.getBooleanArray("extra_days_of_week");
            if (checked != null) {
                daysOfWeekCheckedPositions = checked;
            }
        }
        if (arguments != null) {
            // getInt returns 0 when the key is missing.
            firstDayOfWeek = arguments.getInt("extra_first_day_of_week");
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final DialogBuilder builder = new DialogBuilder(this.requireContext(), 0);
        final ReminderViewModel model = getModel();
        builder.setTitle(R.string.pick_days_of_week);
        final DayNameProvider markup = calendarWeekMarkup;
        if (markup != null) {
            // The returned names must match the checked array in length, because row positions
            // index into that array.
            final CharSequence[] dayNames = (CharSequence[]) markup.getWeekdayNames(firstDayOfWeek, this.requireActivity());
            final boolean[] checked = daysOfWeekCheckedPositions;
            if (checked != null) {
                final DaysOfWeekChoiceListener choiceListener = new DaysOfWeekChoiceListener(this);
                // Passing the array itself makes the list show the current ticks, and the choice
                // listener then updates that same object.
                builder.setMultiChoiceItems(dayNames, checked, choiceListener);
                final ConfirmClickListener confirmListener = new ConfirmClickListener(model, this, 0);
                builder.setPositiveButton(R.string.ok, confirmListener);
                return builder.create();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("daysOfWeekCheckedPositions");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("calendarWeekMarkup");
            throw null;
        }
    }
}
