package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import app.settings2.Event;
import app.widget.DialogBuilder;
import com.cytatro.R;

/**
 * Picks how long before the reminder's time an advance reminder fires. The choice goes to the
 * activity's {@link ReminderViewModel#itemSelected} as a Long in minutes; 0 stands for "Other",
 * which lets the screen open a duration picker.
 */
public final class AdvanceReminderDialogFragment extends ModelDialogFragment {

    public static final int requestCode = 0;

    /** Minutes of each choice; the last one (0) is "Other". */
    static final long[] MINUTES = {15L, 60L, 1440L, 4320L, 10080L, 0L};

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final ReminderViewModel model = this.getModel();
        final CharSequence[] items = new CharSequence[MINUTES.length];
        for (int i = 0; i < MINUTES.length; i++) {
            items[i] = MINUTES[i] == 0L ? this.getString(R.string.other)
                    : app.util.ShareIntentUtils.formatInterval(this.getResources(), (int) MINUTES[i]);
        }
        final DialogBuilder builder = new DialogBuilder(this.requireContext(), 0);
        builder.setTitle(R.string.advance_reminder);
        builder.setItems(items, (dialog, which) -> {
            model.itemSelected.setValue(new Event(MINUTES[which]));
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, new DismissOrCancelListener(1));
        return builder.create();
    }
}
