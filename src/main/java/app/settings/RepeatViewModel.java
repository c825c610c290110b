/*
 * Holds a Context and the two streams that the repeat-preference listeners write, plus those
 * listeners, built with code 0 for the period and 1 for the times.
 */
package app.settings;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class RepeatViewModel extends ViewModel {

    /**
     * Kept so PrefSummaryListener can fetch the entry string arrays when a value changes.
     */
    public final Context context;

    public final MutableLiveData periodMutable;

    public final MutableLiveData periodState;

    /**
     * Receives an Event holding a Boolean, which is false when the period is set to "0".
     */
    public final MutableLiveData timesMutable;

    public final MutableLiveData timesState;

    public final PrefSummaryListener onPeriodChange;

    public final PrefSummaryListener onTimesChange;

    public RepeatViewModel(Context context) {
        this.context = context;
        periodMutable = new MutableLiveData();
        periodState = periodMutable;
        timesMutable = new MutableLiveData();
        timesState = timesMutable;
        onPeriodChange = new PrefSummaryListener(this, 0);
        onTimesChange = new PrefSummaryListener(this, 1);
    }
}
