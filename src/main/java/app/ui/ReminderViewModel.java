/*
 * View model for reminders that holds the screen's dependencies and pairs of fields, each read
 * field assigned the same object as its mutable twin. The pairs cover reminders, loading, errors,
 * saves, deletes and other events. The constructor applies default remote config settings and
 * starts a fetch-and-activate whose completion goes to a ConfigCompleteListener. refresh and
 * snooze launch coroutines in the view model scope: refresh runs a DataCleaner, and snooze turns a
 * preset into a configured minute count for ReminderCountCoroutine.
 */
package app.ui;

import android.app.KeyguardManager;

import androidx.lifecycle.ViewModel;

import java.util.List;

import app.compat.DelegatingAdapter;
import app.calendar.AnimationEndListener;
import app.common.SettingsPrefsHolder;
import config.RemoteConfig;
import app.text.ViewModelScopes;
import app.reminder.data.FilterUseCase;
import app.reminder.data.ReminderFilterUseCase;
import intrinsics.KotlinIntrinsics;
import scheduling.ReminderCanceller;
import settings.ConfigSettings;
import app.settings2.SettingsPrefs;
import prefs.PrefsHelper;
import app.reminder.reschedule.SyncUseCase;
import app.reminder.reschedule.UseCase;

public final class ReminderViewModel extends ViewModel {
    public final SettingsPrefs prefsManager;
    public final KeyguardManager keyguardManager;
    public final FilterUseCase alarmRepository;
    public final UseCase reminderStore;
    public final UseCase snoozeStore;
    public final SettingsPrefsHolder launcher;
    public final DelegatingAdapter purchaseManager;
    public final PrefsHelper timeProvider;
    public final UseCase remindersRepository;
    public final ReminderCanceller scheduler;
    /**
     * Each exposed field is assigned the same instance as its mutable twin in the constructor, so
     * a value set on one is seen through the other.
     */
    public final androidx.lifecycle.e0_2 mutableReminders;
    public final androidx.lifecycle.e0_2 reminders;
    public final androidx.lifecycle.e0_2 mutableLoading;
    public final androidx.lifecycle.e0_2 loading;
    public final androidx.lifecycle.e0_2 mutableError;
    public final androidx.lifecycle.e0_2 error;
    public final androidx.lifecycle.e0_2 mutableSaved;
    public final androidx.lifecycle.e0_2 saved;
    public final androidx.lifecycle.e0_2 mutableDeleted;
    public final androidx.lifecycle.e0_2 deleted;
    public final androidx.lifecycle.e0_2 mutableSelected;
    public final androidx.lifecycle.e0_2 selected;
    public final androidx.lifecycle.e0_2 mutableCount;
    public final androidx.lifecycle.e0_2 count;
    public final androidx.lifecycle.e0_2 mutableMessage;
    public final androidx.lifecycle.e0_2 message;
    public final androidx.lifecycle.e0_2 mutableDialog;
    public final androidx.lifecycle.e0_2 dialog;
    public final androidx.lifecycle.e0_2 mutableSync;
    public final androidx.lifecycle.e0_2 sync;
    public final androidx.lifecycle.e0_2 mutableStatus;
    public final androidx.lifecycle.e0_2 status;
    public final androidx.lifecycle.e0_2 mutableEvent;
    public final androidx.lifecycle.e0_2 event;
    public final androidx.lifecycle.e0_2 mutableAlarm;
    public final androidx.lifecycle.e0_2 alarm;
    public final androidx.lifecycle.e0_2 mutableToast;
    public final androidx.lifecycle.e0_2 toast;
    /**
     * Built from this view model at the end of the constructor.
     */
    public final ReminderEventListener eventListener;
    public final AnimationEndListener dateFormatter;
    public final ReminderState state;

    public ReminderViewModel(SettingsPrefs prefsManager, KeyguardManager keyguardManager,
            ReminderFilterUseCase alarmRepository, UseCase reminderStore, UseCase snoozeStore, SettingsPrefsHolder launcher,
            DelegatingAdapter purchaseManager, PrefsHelper timeProvider, UseCase remindersRepository,
            ReminderCanceller scheduler) {
        // Only these three parameters are null-checked; the other seven are stored as given.
        KotlinIntrinsics.checkNotNullParameter(prefsManager, "prefsManager");
        KotlinIntrinsics.checkNotNullParameter(keyguardManager, "keyguardManager");
        KotlinIntrinsics.checkNotNullParameter(scheduler, "scheduler");
        this.prefsManager = prefsManager;
        this.keyguardManager = keyguardManager;
        // Declared as FilterUseCase, but the constructor takes the narrower ReminderFilterUseCase.
        this.alarmRepository = alarmRepository;
        this.reminderStore = reminderStore;
        this.snoozeStore = snoozeStore;
        this.launcher = launcher;
        this.purchaseManager = purchaseManager;
        this.timeProvider = timeProvider;
        this.remindersRepository = remindersRepository;
        this.scheduler = scheduler;
        mutableReminders = new androidx.lifecycle.e0_2();
        reminders = mutableReminders;
        mutableLoading = new androidx.lifecycle.e0_2();
        loading = mutableLoading;
        mutableError = new androidx.lifecycle.e0_2();
        error = mutableError;
        mutableSaved = new androidx.lifecycle.e0_2();
        saved = mutableSaved;
        mutableDeleted = new androidx.lifecycle.e0_2();
        deleted = mutableDeleted;
        mutableSelected = new androidx.lifecycle.e0_2();
        selected = mutableSelected;
        mutableCount = new androidx.lifecycle.e0_2();
        count = mutableCount;
        mutableMessage = new androidx.lifecycle.e0_2();
        message = mutableMessage;
        mutableDialog = new androidx.lifecycle.e0_2();
        dialog = mutableDialog;
        mutableSync = new androidx.lifecycle.e0_2();
        sync = mutableSync;
        mutableStatus = new androidx.lifecycle.e0_2();
        status = mutableStatus;
        mutableEvent = new androidx.lifecycle.e0_2();
        event = mutableEvent;
        // Settings are applied before fetchAndActivate so the fetch runs with them. The completion
        // listener receives the same config instance.
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        remoteConfig.applySettings(ConfigSettings.DEFAULT);
        remoteConfig.fetchAndActivate().addOnCompleteListener(new ConfigCompleteListener(remoteConfig, 0));
        new androidx.lifecycle.e0_2();
        mutableAlarm = new androidx.lifecycle.e0_2();
        alarm = mutableAlarm;
        mutableToast = new androidx.lifecycle.e0_2();
        toast = mutableToast;
        // Built after every stream field is assigned, since it receives this view model.
        eventListener = new ReminderEventListener(this);
        dateFormatter = new AnimationEndListener();
        state = new ReminderState();
    }

    public final void refresh() {
        // Each call launches its own DataCleaner coroutine in the view model scope; repeated calls
        // are not merged.
        KotlinIntrinsics.launch(ViewModelScopes.viewModelScope(this), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new DataCleaner(this).invoke((kotlin.coroutines.Continuation) c), 3);
    }

    /**
     * i is a snooze preset in minutes. For example, 45 resolves to getSnooze45Minutes(), and that
     * configured value, not 45, is passed on.
     */
    public final void snooze(int i, List reminders) {
        KotlinIntrinsics.checkNotNullParameter(reminders, "reminders");
        SettingsPrefs prefsManager = this.prefsManager;
        int i2;
        // Unknown presets fall back to the 15-minute setting
        switch (i) {
            case 15:
                i2 = prefsManager.getSnoozeMinMinutes();
                break;
            case 30:
                i2 = prefsManager.getSnooze30Minutes();
                break;
            case 45:
                i2 = prefsManager.getSnooze45Minutes();
                break;
            case 60:
                i2 = prefsManager.getSnooze60Minutes();
                break;
            default:
                i2 = prefsManager.getSnoozeMinMinutes();
                break;
        }
        // The resolved minutes and the reminder list go to ReminderCountCoroutine unchanged; an
        // empty list is passed through as is.
        KotlinIntrinsics.launch(ViewModelScopes.viewModelScope(this), null, null, new ReminderCountCoroutine(this, reminders, i2, null), 3);
    }

    /** The list of ReminderListLoader, posted on every load. */
    public final androidx.lifecycle.e0_2 remindersEvent = new androidx.lifecycle.e0_2();
}
