package app.ui.dialogs;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import app.settings2.Event;
import com.cytatro.R;

/**
 * Lists the app's languages; the name picked is posted to the model's translationEvents.
 */
public final class LanguageDialogFragment extends ModelDialogFragment {

    @Override
    public Dialog onCreateDialog2() {
        final String[] languages = getResources().getStringArray(R.array.prefs_language_entries);
        return new AlertDialog.Builder(requireContext())
                .setItems(languages, (dialog, which) -> getModel().translationEvents.setValue(new Event<>(languages[which])))
                .create();
    }
}
