package app.ui.dialogs;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.settings2.Event;

/**
 * One result channel per picker or dialog action. Payloads are plain Object inside an Event, so
 * observers cast to what the sender posted. Two senders in this package set the shapes:
 * durationSelected carries Integer[]{requestCode, totalMinutes}, and monthYearSelected carries a
 * YearMonthDay whose day is -1.
 */
public final class ReminderViewModel extends ViewModel {

    public final MutableLiveData<Event<Object>> dateSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> timeSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> daysOfWeekSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> periodicitySelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> colorSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> soundSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> positiveClicked = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> negativeClicked = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> neutralClicked = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> itemSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> textEntered = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> deleteRequested = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> editRequested = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> shareRequested = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> sendRequested = new MutableLiveData<>();
    /**
     * Posted by the copy button of ExtendedActionsDialogFragment with a unit payload;
     * sendRequested is its counterpart.
     */
    public final MutableLiveData<Event<Object>> copyRequested = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> snoozeSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> volumeSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> vibrationSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> themeSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> languageSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> birthdaySelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> ringtoneSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> categorySelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> repeatSelected = new MutableLiveData<>();
    /**
     * Payload order is {requestCode, totalMinutes}, e.g. {3, 1563} for 1 day 2 h 3 min under tag
     * "3".
     */
    public final MutableLiveData<Event<Object>> durationSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> dayOfMonthSelected = new MutableLiveData<>();
    /**
     * Month is a picker index 0-11, not 1-12.
     */
    public final MutableLiveData<Event<Object>> monthYearSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> yearSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> hourSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> minuteSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> weekSelected = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> rateClicked = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> feedbackClicked = new MutableLiveData<>();
}
