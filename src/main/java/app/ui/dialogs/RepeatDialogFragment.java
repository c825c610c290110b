package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import app.settings2.Event;
import app.widget.DialogBuilder;
import com.cytatro.R;

/**
 * Picks how a reminder repeats. The choice goes to the activity's
 * {@link ReminderViewModel#periodicitySelected} as a {@link Periodicity}: "On weekdays" is the
 * day-of-week repeat with the days set for the user, "Days of week" lets the user pick them.
 */
public final class RepeatDialogFragment extends ModelDialogFragment {

    public static final int requestCode = 0;

    /** The alarm kinds in the order of {@link #LABELS}. */
    static final String[] ALARMS = {"ONCE", "REPEAT_DAY", "REPEAT_DAY_OF_WEEK", "REPEAT_DAY_OF_WEEK",
            "REPEAT_WEEK", "REPEAT_MONTH", "REPEAT_YEAR", "CUSTOM"};
    static final int[] LABELS = {R.string.once, R.string.every_day, R.string.on_weekdays,
            R.string.days_of_week, R.string.every_week, R.string.every_month, R.string.every_year,
            R.string.custom};

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final ReminderViewModel model = this.getModel();
        final CharSequence[] items = new CharSequence[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            items[i] = this.getString(LABELS[i]);
        }
        final DialogBuilder builder = new DialogBuilder(this.requireContext(), 0);
        builder.setItems(items, (dialog, which) -> {
            // Only "On weekdays" asks the screen to set the days itself.
            model.periodicitySelected.setValue(new Event(new Periodicity(ALARMS[which], LABELS[which] == R.string.on_weekdays)));
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, new DismissOrCancelListener(5));
        return builder.create();
    }
}
