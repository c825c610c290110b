package app.ui;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.e0_2;

import app.calendar.AnimationEndListener;
import app.calendar.EventChannel;
import app.decor.ReminderActionModeCallback;
import app.receiver.DateChangeReceiver;
import app.reminder.reschedule.UseCase;
import app.settings2.Event;
import app.settings2.SettingsPrefs;
import config.RemoteConfig;
import kotlin.Unit;

/**
 * The main screen's navigation state, shared by the activity and its tabs: tab switches and the
 * add button (as Events), the calendar's week offset, results for the screen, and the receivers
 * the activity registers, while started, for the tabs to hear reschedules and sync status.
 */
public final class MainNavigator extends ViewModel {
    public final Context context;
    public final SettingsPrefs prefs;
    public final UseCase remindersRepository;

    /** Events carrying the MainTab to switch to. */
    public final e0_2 tabEvents = new e0_2();
    /** An Event per press of the add button. */
    public final e0_2 unitEvents = new e0_2();
    /** An Event per result handed to the main screen. */
    public final e0_2 resultEvents = new e0_2();
    public final EventChannel eventSource = new EventChannel();

    /** Weeks away from the current one that the calendar shows; negative is earlier. */
    public int weekOffset;

    public final DateChangeReceiver changesReceiver = new DateChangeReceiver();
    public final DateChangeReceiver syncStatusReceiver = new DateChangeReceiver();

    public MainNavigator(Context context, SettingsPrefs prefs, UseCase remindersRepository) {
        this.context = context;
        this.prefs = prefs;
        this.remindersRepository = remindersRepository;
    }

    /** An Event with the calendar's month offset each time it is set (0: back to today). */
    public final e0_2 positionEvents = new e0_2();

    /** An Event each time a tab asks the main screen to end its selection (action) mode. */
    public final e0_2 finishActionModeEvents = new e0_2();

    public final void finishActionMode() {
        finishActionModeEvents.i(new Event(Unit.INSTANCE));
    }

    /** The remote settings the main screen copies into its preferences. */
    public final RemoteConfig remoteConfig = RemoteConfig.getInstance();

    /** The selection (action) mode's callbacks, as events: created, prepared, item clicked, destroyed. */
    public final ReminderActionModeCallback actionModeCallback = new ReminderActionModeCallback();

    /** Posts an Event on finished when the bottom bar's slide-out animation ends. */
    public final AnimationEndListener bottomBarHideListener = new AnimationEndListener();

    /** An Event with the list's ActionModeParams each time its selection changes. */
    public final e0_2 mutableSelectEvent = new e0_2();
}
