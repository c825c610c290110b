/*
 * Opens the platform date picker preset to the current local date and routes the chosen date
 * through DateSetListener to the shared ReminderViewModel.
 */
package app.ui.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Calendar;

public final class DatePickerFragment extends ModelDialogFragment {

    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Calendar.getInstance uses the default time zone and locale, so the preset is today's
        // local date.
        final Calendar calendar = Calendar.getInstance();
        // MONTH is 0-based. This matches
        // DatePickerDialog's argument order.
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final ReminderViewModel model = this.getModel();
        // The listener holds only the model, so the picked date reaches the model whether or not
        // this fragment is still around when the callback fires.
        final DateSetListener listener = new DateSetListener(model);
        return new DatePickerDialog(this.requireActivity(), listener, year, month, day);
    }
}
