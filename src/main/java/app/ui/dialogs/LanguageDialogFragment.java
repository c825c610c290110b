/*
 * Builds a list from the language entries in resources. A tap posts the chosen name, not its
 * index, as a one-time Event and dismisses, while the Cancel button goes through
 * DismissOrCancelListener.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import app.settings2.Event;
import app.widget.DialogBuilder;
import com.cytatro.R;

/**
 * Lists the app's languages; the name picked goes to the activity's
 * {@link ReminderViewModel#translationEvents}.
 */
public final class LanguageDialogFragment extends ModelDialogFragment {

    public static final int requestCode = 0;

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final ReminderViewModel model = this.getModel();
        final String[] languages = this.getResources().getStringArray(R.array.prefs_language_entries);
        final DialogBuilder builder = new DialogBuilder(this.requireContext(), 0);
        builder.setItems(languages, (dialog, which) -> {
            // The lambda reads from the captured languages array, so the posted value is the entry
            // text at the tapped position, for example the second entry when which is 1.
            model.translationEvents.setValue(new Event(languages[which]));
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, new DismissOrCancelListener(4));
        return builder.create();
    }
}
