/*
 * Handles a one-argument callback differently per kind. Depending on kind, it reveals an image
 * with a scale animation, closes an extended-actions sheet, opens an import screen, schedules a
 * worker, toggles a repeat-count preference, or closes a receive activity with a toast. The owner
 * in target must match the type each branch casts it to, and branches that read obj cast it too;
 * every branch returns Unit.
 */
package app.ui;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.preference.Preference;

import com.cytatro.R;
import com.cytatro.service.ScheduleWorker;
import com.cytatro.ux.ActivatedActivity;
import com.cytatro.ux.imprt.PridaTorActivity;
import com.cytatro.ux.imprt.MainImportActivity;
import com.cytatro.ux.settings.SettingsRepeatActivity;
import com.cytatro.ux.widget.BZReceiveActivity;

import app.decor.BDayCountdownUpdater;
import functions.ValueCallback;
import app.ui.dialogs.ExtendedActionsDialogFragment;

public final class ClickAction implements ValueCallback {
    /**
     * Selects the branch in invoke; values 0 to 4 have their own case and any other falls to the
     * default.
     */
    public final int kind;
    /**
     * Typed per branch as an ImageView, a dialog fragment, an activity or a preference fragment; a
     * mismatch throws ClassCastException.
     */
    public final Object target;

    public ClickAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int currentKind = this.kind;
        Object owner = this.target;
        switch (currentKind) {
            case 0:
                ImageView imageView = (ImageView) owner;
                kotlin.Unit shownEvent = (kotlin.Unit) obj;
                int defaultFlag = ActivatedActivity.DEFAULT_FLAG;
                // Made visible at zero scale first, so the animation grows it from nothing to full
                // size over 300 ms with ease-in-out.
                imageView.setVisibility(0);
                imageView.setScaleX(0.0f);
                imageView.setScaleY(0.0f);
                imageView.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300L).start();
                return unit;
            case 1:
                ExtendedActionsDialogFragment extendedActionsDialogFragment = (ExtendedActionsDialogFragment) owner;
                kotlin.Unit closeEvent = (kotlin.Unit) obj;
                int initialTab = ExtendedActionsDialogFragment.initialTab;
                // The Unit argument only signals the event; its value is not read.
                extendedActionsDialogFragment.dismissSheet();
                return unit;
            case 2:
                MainImportActivity mainImportActivity = (MainImportActivity) owner;
                int intValue = ((Integer) obj).intValue();
                BDayCountdownUpdater bDayCountdownUpdater = MainImportActivity.countdownUpdater;
                // Only result 0 launches the next screen; other values do nothing.
                if (intValue == 0) {
                    PridaTorActivity.launcher.start(mainImportActivity);
                }
                return unit;
            case 3:
                SettingsRepeatActivity settingsRepeatActivity = (SettingsRepeatActivity) owner;
                Object changeEvent = obj;
                int activityCode = SettingsRepeatActivity.$stable;
                // Runs on every change; the event value is ignored and the activity serves as the
                // context for scheduling.
                ScheduleWorker.Companion.schedule(settingsRepeatActivity);
                return unit;
            case 4:
                SettingsRepeatActivity.RepeatFragment repeatFragment = (SettingsRepeatActivity.RepeatFragment) owner;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int defaultCode = SettingsRepeatActivity.RepeatFragment.$stable;
                Preference preference = repeatFragment.repeatTimesPreference;
                // If the preference was never bound, the call and throw below run, so invoke never
                // returns normally in that case.
                if (preference == null) {
                    ma.d_2.E("repeatTimesPreference");
                    throw null;
                }
                // Skips the call when the preference is already in the requested state.
                if (preference.isEnabled() != booleanValue) {
                    // setEnabled stores the flag, tells the dependents and refreshes the view.
                    preference.setEnabled(booleanValue);
                }
                return unit;
            default:
                BZReceiveActivity bZReceiveActivity = (BZReceiveActivity) owner;
                kotlin.Unit addedEvent = (kotlin.Unit) obj;
                int receiveCode = BZReceiveActivity.defaultFlags;
                // Finishing before showing the toast works because the toast uses the application
                // context, which stays valid after finish().
                bZReceiveActivity.finish();
                // Zero resources for both animations drop the exit transition.
                bZReceiveActivity.overridePendingTransition(0, 0);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(bZReceiveActivity.getApplicationContext(), R.string.reminder_added, 0).show();
                return unit;
        }
    }
}
