package app.settings;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.ui.dialogs.NumberPickerSetup;
import app.util.ShareIntentUtils;

import com.cytatro.R;
import com.cytatro.ux.settings.SettingsPermNotifyActivity;

import scheduling.PermanentNotifications;

/**
 * Applies the permanent notification's time filter chosen in its settings. Kind 0 gets the index
 * picked from the filter options: a preset is stored at once, the last option ("other") opens
 * the duration picker instead. Any other kind gets the picker's Integer[]{requestCode,
 * totalMinutes}: a value of at least the number of options is stored as a custom filter,
 * anything smaller only shows an error toast. A stored filter updates the preference's summary
 * and the notification.
 */
public final class TimeFilterHandler implements functions.ValueCallback {
    public final int kind;
    public final SettingsPermNotifyActivity.PermNotifyFragment fragment;

    public TimeFilterHandler(SettingsPermNotifyActivity.PermNotifyFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object) {
        String[] options = fragment.getSettingsViewModel().contentOptions;
        FragmentActivity activity = fragment.requireActivity();
        switch (kind) {
            case 0: {
                int selected = (Integer) object;
                if (selected < options.length - 1) {
                    store(selected, options[selected]);
                } else {
                    // 24 * 7 * 60 is 10080 minutes, one week.
                    NumberPickerSetup.showDurationPicker(activity, -1, 24 * 7 * 60L, R.string.other);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int value = ((Integer[]) object)[1];
                if (value < options.length) {
                    Toast.makeText(activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                } else {
                    store(value, ShareIntentUtils.timeFilterLabel(fragment.getResources(), value));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    private void store(int filter, CharSequence label) {
        fragment.prefsManager.prefs.edit().putInt("permanent_notification_time_filter", filter).apply();
        fragment.filterPreference.setSummary(label);
        PermanentNotifications.update(0, (SettingsPermNotifyActivity) fragment.requireActivity());
    }
}
