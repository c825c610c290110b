package app.decor;

import android.os.Bundle;

import app.ui.dialogs.NotificationSoundDialog;

/**
 * Makes the sound dialog of one sound slot; the slot travels as the dialog's "extra_code".
 */
public final class SoundDialogFactory {

    private SoundDialogFactory() {
    }

    public static NotificationSoundDialog newInstance(int code) {
        NotificationSoundDialog dialog = new NotificationSoundDialog();
        Bundle args = new Bundle();
        args.putInt("extra_code", code);
        dialog.setArguments(args);
        return dialog;
    }
}
