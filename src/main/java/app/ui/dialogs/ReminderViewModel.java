package app.ui.dialogs;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.ViewModel;

import app.settings2.Event;

/**
 * One result channel per picker or dialog action. Payloads are plain Object inside an Event, so
 * observers cast to what the sender posted. Two senders in this package set the shapes:
 * durationSelected carries Integer[]{requestCode, totalMinutes}, and monthYearSelected carries a
 * YearMonthDay whose day is -1.
 */
public final class ReminderViewModel extends ViewModel implements DialogListener {

    public final e0_2<Event<Object>> dateSelected = new e0_2<>();
    public final e0_2<Event<Object>> timeSelected = new e0_2<>();
    public final e0_2<Event<Object>> daysOfWeekSelected = new e0_2<>();
    public final e0_2<Event<Object>> periodicitySelected = new e0_2<>();
    public final e0_2<Event<Object>> colorSelected = new e0_2<>();
    public final e0_2<Event<Object>> soundSelected = new e0_2<>();
    public final e0_2<Event<Object>> positiveClicked = new e0_2<>();
    public final e0_2<Event<Object>> negativeClicked = new e0_2<>();
    public final e0_2<Event<Object>> neutralClicked = new e0_2<>();
    public final e0_2<Event<Object>> itemSelected = new e0_2<>();
    public final e0_2<Event<Object>> textEntered = new e0_2<>();
    public final e0_2<Event<Object>> deleteRequested = new e0_2<>();
    public final e0_2<Event<Object>> editRequested = new e0_2<>();
    public final e0_2<Event<Object>> shareRequested = new e0_2<>();
    public final e0_2<Event<Object>> sendRequested = new e0_2<>();
    /**
     * Posted by the copy button of ExtendedActionsDialogFragment with a unit payload;
     * sendRequested is its counterpart.
     */
    public final e0_2<Event<Object>> copyRequested = new e0_2<>();
    public final e0_2<Event<Object>> snoozeSelected = new e0_2<>();
    public final e0_2<Event<Object>> volumeSelected = new e0_2<>();
    public final e0_2<Event<Object>> vibrationSelected = new e0_2<>();
    public final e0_2<Event<Object>> themeSelected = new e0_2<>();
    public final e0_2<Event<Object>> languageSelected = new e0_2<>();
    public final e0_2<Event<Object>> birthdaySelected = new e0_2<>();
    public final e0_2<Event<Object>> ringtoneSelected = new e0_2<>();
    public final e0_2<Event<Object>> categorySelected = new e0_2<>();
    public final e0_2<Event<Object>> repeatSelected = new e0_2<>();
    /**
     * Payload order is {requestCode, totalMinutes}, e.g. {3, 1563} for 1 day 2 h 3 min under tag
     * "3".
     */
    public final e0_2<Event<Object>> durationSelected = new e0_2<>();
    public final e0_2<Event<Object>> dayOfMonthSelected = new e0_2<>();
    /**
     * Month is a picker index 0-11, not 1-12.
     */
    public final e0_2<Event<Object>> monthYearSelected = new e0_2<>();
    public final e0_2<Event<Object>> yearSelected = new e0_2<>();
    public final e0_2<Event<Object>> hourSelected = new e0_2<>();
    public final e0_2<Event<Object>> minuteSelected = new e0_2<>();
    public final e0_2<Event<Object>> weekSelected = new e0_2<>();
    public final e0_2<Event<Object>> rateClicked = new e0_2<>();
    public final e0_2<Event<Object>> feedbackClicked = new e0_2<>();
    /** The dialogs' results that the host screens observe. */
    public final e0_2<Event<Object>> labelEvents = new e0_2<>();
    public final e0_2<Event<Object>> syncEvents = new e0_2<>();
    public final e0_2<Event<Object>> resultEvents = new e0_2<>();
    public final e0_2<Event<Object>> exportEvents = new e0_2<>();
    public final e0_2<Event<Object>> importEvents = new e0_2<>();
    public final e0_2<Event<Object>> startEvents = new e0_2<>();
    public final e0_2<Event<Object>> priorityEvents = new e0_2<>();
    public final e0_2<Event<Object>> shareEvents = new e0_2<>();
    public final e0_2<Event<Object>> snoozeEvents = new e0_2<>();
    public final e0_2<Event<Object>> archiveEvents = new e0_2<>();
    public final e0_2<Event<Object>> restoreEvents = new e0_2<>();
    /** The user cancelled the dialog or screen that this view model serves. */
    public final e0_2<Event<Object>> cancelEvents = new e0_2<>();

    /** Results of the day screen's dialogs. */
    public final e0_2<Event<Object>> reminderDialog = new e0_2<>();
    public final e0_2<Event<Object>> confirmDialog = new e0_2<>();
    public final e0_2<Event<Object>> snoozeDialog = new e0_2<>();
    public final e0_2<Event<Object>> dateDialog = new e0_2<>();
    public final e0_2<Event<Object>> timeDialog = new e0_2<>();
    public final e0_2<Event<Object>> repeatDialog = new e0_2<>();
    public final e0_2<Event<Object>> colorDialog = new e0_2<>();
    public final e0_2<Event<Object>> deleteDialog = new e0_2<>();
    public final e0_2<Event<Object>> shareDialog = new e0_2<>();
    public final e0_2<Event<Object>> moveDialog = new e0_2<>();
    public final e0_2<Event<Object>> noteDialog = new e0_2<>();
    public final e0_2<Event<Object>> alarmDialog = new e0_2<>();
    public final e0_2<Event<Object>> tagDialog = new e0_2<>();
    public final e0_2<Event<Object>> messageDialog = new e0_2<>();
    public final e0_2<Event<Object>> errorDialog = new e0_2<>();

    /** The alarm-help screen's reschedule request. */
    public final e0_2<Event<Object>> alarmHelpEvents = new e0_2<>();
    /** The birthday settings' dialog results. */
    public final e0_2<Event<Object>> birthdayEvents = new e0_2<>();
    /** The language picked in LanguageDialogFragment (its name). */
    public final e0_2<Event<Object>> translationEvents = new e0_2<>();
    /** The translation screen's confirm result. */
    public final e0_2<Event<Object>> translationStatusEvents = new e0_2<>();
    /** The option index picked in FilterDialogFragment. */
    public final e0_2<Event<Object>> sortEvents = new e0_2<>();
    /** The ringing screen's snooze dialog results: the preset lengths, then the other choices. */
    public final e0_2<Event<Object>> okEvents = new e0_2<>();
    public final e0_2<Event<Object>> resetEvents = new e0_2<>();
    public final e0_2<Event<Object>> intervalEvents = new e0_2<>();
    public final e0_2<Event<Object>> nameEvents = new e0_2<>();
    public final e0_2<Event<Object>> colorEvents = new e0_2<>();
    public final e0_2<Event<Object>> soundEvents = new e0_2<>();
    public final e0_2<Event<Object>> vibrateEvents = new e0_2<>();
    public final e0_2<Event<Object>> repeatEvents = new e0_2<>();
    public final e0_2<Event<Object>> endEvents = new e0_2<>();
    /** A confirmation dialog's answer (its button code). */
    public final e0_2<Event<Object>> dismissEvents = new e0_2<>();
    /** Asks the host screen to reload its list. */
    public final e0_2<Event<Object>> refreshEvents = new e0_2<>();

    /**
     * A confirmation's OK goes to dismissEvents and translationStatusEvents. The snooze dialog's choices, in its order (the four preset lengths, morning, lunch, evening,
     * the last snooze time; 8 is another time), each posted with the dialog's reminders. Buttons
     * that report no reminders are not snooze choices and post nothing here.
     */
    @Override
    public void onDialogResult(int requestCode, int option, Object value) {
        // A confirmation dialog's OK (MessageDialogFragment, no reminder with it) posts its
        // request code to dismissEvents, where the screen that asked acts on it, and to
        // translationStatusEvents, where the translation screen does.
        if (option == android.content.DialogInterface.BUTTON_POSITIVE && value == null) {
            dismissEvents.setValue(new Event<>(requestCode));
            translationStatusEvents.setValue(new Event<>(requestCode));
            return;
        }
        // Lunch (5) goes to vibrateEvents and evening (6) to soundEvents, as the screens read them.
        e0_2<Event<Object>>[] byOption = new e0_2[]{okEvents, resetEvents, intervalEvents, nameEvents,
                colorEvents, vibrateEvents, soundEvents, repeatEvents, endEvents};
        if (value != null && option >= 0 && option < byOption.length) {
            byOption[option].setValue(new Event<>(value));
        }
    }
}
