/*
 * Handles two actions from the permanent-notification settings screen. Code 0 refreshes the
 * permanent notification through PermanentNotifications. Any other code opens a
 * FilterDialogFragment listing the content options from the activity's ContentOptionsViewModel.
 */
package app.settings;

import android.os.Bundle;

import com.cytatro.ux.settings.SettingsPermNotifyActivity;

import app.ui.dialogs.FilterDialogFragment;
import kotlin.Unit;
import scheduling.PermanentNotifications;
import functions.ValueCallback;

public final class PermNotifyClickHandler implements ValueCallback {
    public final int action;
    public final SettingsPermNotifyActivity activity;

    public PermNotifyClickHandler(SettingsPermNotifyActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // wa.ValueCallback
    public final Object invoke(Object p0) {
        switch (this.action) {
            case 0:
                // The 0 argument matches the one PermNotifyFilterCallback passes after it saves a
                // filter.
                PermanentNotifications.update(0, this.activity);
                return Unit.INSTANCE;
            default:
                SettingsPermNotifyActivity settingsPermNotifyActivity = this.activity;
                // The view model is read through the activity's lazy holder, and its option labels
                // travel to the dialog under the extra_options key.
                String[] options = ((ContentOptionsViewModel) settingsPermNotifyActivity.viewModel.getValue()).contentOptions;
                FilterDialogFragment fragment = new FilterDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putStringArray("extra_options", options);
                fragment.setArguments(bundle);
                // The dialog is shown on the activity's support fragment manager under the tag
                // "0".
                fragment.show(settingsPermNotifyActivity.getSupportFragmentManager(), "0");
                return Unit.INSTANCE;
        }
    }
}
