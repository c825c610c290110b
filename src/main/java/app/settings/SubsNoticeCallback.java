/*
 * Handles three kinds of events for the subscription notice screen, and the index fixed at
 * construction decides which one an instance handles. Index 0 logs an apply click, stores
 * SubscriptionNoticeCompleted as true, calls BDayCountdownUpdater.update with the string
 * pro_sub_year_trial365, and closes the screen. Index 1 logs a later click and shows a message
 * dialog without closing. Any other index only stores the same flag and closes. Index 1 is the
 * only path that leaves the flag unset.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.cytatro.R;
import com.cytatro.ux.settings.SubsNoticeActivity;
import com.cytatro.ux.settings.SubscriptionActivity;

import app.decor.BDayCountdownUpdater;
import app.decor.SubsNoticeCompanion;
import app.ui.dialogs.NumberPickerSetup;

public final class SubsNoticeCallback implements wa.l_2 {
    public final int index;
    public final SubsNoticeActivity activity;

    public SubsNoticeCallback(SubsNoticeActivity subsNoticeActivity, int i) {
        this.index = i;
        this.activity = subsNoticeActivity;
    }

    @Override
    public final Object g(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.index) {
            case 0:
                SubsNoticeActivity subsNoticeActivity = this.activity;
                SubsNoticeCompanion companion = SubsNoticeActivity.COMPANION;
                ma.d_2.n(subsNoticeActivity, "this$0");
                ma.d_2.n((kotlin.Unit) obj, "it");
                app.analytics.AnalyticsProvider.get().logEvent("SubsNoticeClickApply", Bundle.EMPTY);
                // SharedPreferences.apply() updates the in-memory value at once and writes to disk
                // in the background, so finish() below does not wait for the write.
                SharedPreferences.Editor edit = subsNoticeActivity.getPrefsManager().prefs.edit();
                edit.putBoolean("SubscriptionNoticeCompleted", true);
                edit.apply();
                int i = SubscriptionActivity.$stable;
                BDayCountdownUpdater.update(subsNoticeActivity, "pro_sub_year_trial365", false);
                subsNoticeActivity.finish();
                return unit;
            case 1:
                SubsNoticeActivity subsNoticeActivity2 = this.activity;
                SubsNoticeCompanion companion2 = SubsNoticeActivity.COMPANION;
                ma.d_2.n(subsNoticeActivity2, "this$0");
                ma.d_2.n((kotlin.Unit) obj, "it");
                app.analytics.AnalyticsProvider.get().logEvent("SubsNoticeClickLater", Bundle.EMPTY);
                // The screen stays open after this dialog, and the completion flag is not written.
                NumberPickerSetup.instance.showActivityMessageDialog(subsNoticeActivity2, 0, subsNoticeActivity2.getString(R.string.sub_notice_settings_popup));
                return unit;
            // This branch takes an Integer that is unboxed but ignored, so every value has the
            // same effect. It marks the notice completed and closes the screen, without logging an
            // event or calling the updater.
            default:
                SubsNoticeActivity subsNoticeActivity3 = this.activity;
                ((Integer) obj).intValue();
                SubsNoticeCompanion companion3 = SubsNoticeActivity.COMPANION;
                ma.d_2.n(subsNoticeActivity3, "this$0");
                SharedPreferences.Editor edit2 = subsNoticeActivity3.getPrefsManager().prefs.edit();
                edit2.putBoolean("SubscriptionNoticeCompleted", true);
                edit2.apply();
                subsNoticeActivity3.finish();
                return unit;
        }
    }
}
