/*
 * Keeps the repeat-period and repeat-times preference summaries in step with their new values, and
 * tells RepeatViewModel observers about each change. Code 0 handles the period and any other code
 * handles the times. Both branches end by emitting Unit on periodMutable.
 */
package app.settings;

import androidx.preference.Preference;

import com.cytatro.R;

import java.io.Serializable;

import app.settings2.Event;
import app.common.DateFormatUtils;
import internal.Internals;
import kotlin.Unit;
import preferences.PreferenceChangeHandler;

public final class PrefSummaryListener implements PreferenceChangeHandler {
    public final int action;
    public final RepeatViewModel owner;

    public PrefSummaryListener(RepeatViewModel repeatViewModel, int i) {
        this.action = i;
        this.owner = repeatViewModel;
    }

    @Override // preferences.PreferenceChangeHandler
    public final void onChange(Preference p0, Serializable p1) {
        switch (this.action) {
            case 0:
                RepeatViewModel repeatViewModel = this.owner;
                String[] entriesPeriod = repeatViewModel.context.getResources().getStringArray(R.array.prefs_repeat_period_entries);
                // The new value's text is parsed as an int and used directly as the index into the
                // period entries, so "2" shows entry 2.
                p0.setSummary(entriesPeriod[Integer.valueOf(p1.toString()).intValue()]);
                // Only an exact "0" gives Event(false); a value such as "3" gives Event(true).
                repeatViewModel.timesMutable.setValue(new Event(!Internals.areEqual(p1, "0")));
                DateFormatUtils.emit(Unit.INSTANCE, repeatViewModel.periodMutable);
                return;
            default:
                RepeatViewModel repeatViewModel2 = this.owner;
                String[] entriesTimes = repeatViewModel2.context.getResources().getStringArray(R.array.prefs_repeat_times_entries);
                // Times values are shifted down by one before indexing, so "1" shows entry 0 and
                // "3" shows entry 2.
                p0.setSummary(entriesTimes[Integer.valueOf(p1.toString()).intValue() - 1]);
                DateFormatUtils.emit(Unit.INSTANCE, repeatViewModel2.periodMutable);
                return;
        }
    }
}
