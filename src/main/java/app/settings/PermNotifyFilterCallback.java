/*
 * Applies the time filter chosen for the permanent notification, saves it under
 * permanent_notification_time_filter, then refreshes the notification. Code 0 receives the list
 * index picked from the content options; picking the last entry opens a PeriodicCustomDialog
 * instead of saving. Any other code receives an Integer array whose second element is the custom
 * value. Between the two branches, the key holds either an index below options.length - 1 or a
 * value at or above it, and the summary text is chosen by the same split.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.cytatro.R;
import com.cytatro.ux.settings.SettingsPermNotifyActivity.PermNotifyFragment;

import app.settings2.SettingsPrefs;
import app.ui.dialogs.PeriodicCustomDialog;
import app.util.ShareIntentUtils;
import kotlin.Unit;
import scheduling.PermanentNotifications;
import functions.ValueCallback;

public final class PermNotifyFilterCallback implements ValueCallback {
    public final int action;
    public final PermNotifyFragment fragment;

    public PermNotifyFilterCallback(PermNotifyFragment permNotifyFragment, int i) {
        this.action = i;
        this.fragment = permNotifyFragment;
    }

    @Override // wa.ValueCallback
    public final Object invoke(Object p0) {
        Unit unit = Unit.INSTANCE;
        switch (this.action) {
            case 0:
                Integer value = (Integer) p0;
                int value2 = value.intValue();
                // With five options the bound is 4: indexes 0 to 3 are saved directly, while 4 or
                // more open the custom dialog.
                if (!(value2 < this.fragment.getSettingsViewModel().contentOptions.length - 1)) {
                    // Last option: ask for a custom period, prefilled from 10080 minutes.
                    long timeFilterOption = 10080;
                    // Splits the minutes into days, hours and minutes: 10080 / 1440 gives 7 days,
                    // and the remainder of 0 gives 0 hours and 0 minutes, so the dialog opens at 7
                    // days.
                    int days = (int) (timeFilterOption / ((long) (60 * 24)));
                    long rest = timeFilterOption - ((long) (days * 24 * 60));
                    int hours = (int) (rest / ((long) 60));
                    rest -= (long) (hours * 60);
                    PeriodicCustomDialog fragment = new PeriodicCustomDialog();
                    Bundle bundle = new Bundle();
                    String title = this.fragment.o().getString(R.string.other);
                    bundle.putString("extra_title", title);
                    bundle.putInt("extra_default_days", days);
                    bundle.putInt("extra_default_hours", hours);
                    bundle.putInt("extra_default_minutes", (int) rest);
                    fragment.setArguments(bundle);
                    // The dialog is shown on the parent fragment manager under the tag "-1".
                    fragment.show(this.fragment.getParentFragmentManager(), String.valueOf(-1));
                } else {
                    PermNotifyFragment permNotifyFragment = this.fragment;
                    SettingsPrefs settingsPrefs = permNotifyFragment.prefsManager;
                    SharedPreferences.Editor editor = settingsPrefs.prefs.edit();
                    editor.putInt("permanent_notification_time_filter", value2);
                    editor.apply();
                    Preference preference = permNotifyFragment.filterPreference;
                    // The summary uses the label at the saved index, which stays in range because
                    // the index is below length - 1.
                    preference.setSummary(permNotifyFragment.getSettingsViewModel().contentOptions[value2]);
                    FragmentActivity it = permNotifyFragment.i();
                    // The refresh is skipped when no FragmentActivity is returned, although the
                    // preference has already been saved.
                    if (it != null) {
                        PermanentNotifications.update(0, it);
                    }
                }
                return unit;
            default:
                Integer[] it2 = (Integer[]) p0;
                // Only the second array element is read here; the first is ignored.
                int filter = it2[1].intValue();
                Context context = this.fragment.i();
                // With no Context, neither the error toast nor the save happens.
                if (context != null) {
                    // Rejecting values below length - 1 keeps them apart from the list indexes
                    // that case 0 saves. For example, with five options, 3 shows a short error
                    // toast, while 4 or more is saved.
                    if (filter < this.fragment.getSettingsViewModel().contentOptions.length - 1) {
                        Toast.makeText(context.getApplicationContext(), R.string.error, 0).show();
                    } else {
                        PermNotifyFragment permNotifyFragment2 = this.fragment;
                        SettingsPrefs settingsPrefs2 = permNotifyFragment2.prefsManager;
                        SharedPreferences.Editor editor2 = settingsPrefs2.prefs.edit();
                        editor2.putInt("permanent_notification_time_filter", filter);
                        editor2.apply();
                        Preference preference2 = permNotifyFragment2.filterPreference;
                        Resources resources = permNotifyFragment2.o();
                        // The label comes from ShareIntentUtils.getTimeFilterLabel rather than the
                        // options array, because a value at or above length - 1 may fall outside
                        // that array.
                        preference2.setSummary(ShareIntentUtils.getTimeFilterLabel(resources, filter));
                        PermanentNotifications.update(0, context);
                    }
                }
                return unit;
        }
    }
}
