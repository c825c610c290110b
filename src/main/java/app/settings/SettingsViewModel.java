/*
 * Holds state for the settings screen: the injected resources, preferences and use cases, three
 * PrefChangeListener instances bound to this view model, and two event holders. The public names
 * of those holders share the objects with their mutable twins. Listeners read resources from here
 * and call refreshSummaries, which hands a new ReminderSyncJob for this model to ma.d_2.x.
 */
package app.settings;

import app.settings2.SettingsPrefs;
import app.reminder.data.FilterUseCase;
import app.reminder.data.ReminderFilterUseCase;
import app.reminders.TimeFormatter;
import app.reminder.reschedule.UseCase;

import android.content.res.Resources;

public final class SettingsViewModel extends androidx.lifecycle.a1_2 {

    public final androidx.lifecycle.e0_2 mutableUpdates = new androidx.lifecycle.e0_2();
    public final PrefChangeListener defaultListener;
    public final PrefChangeListener inAdvanceListener;
    public final PrefChangeListener bdayColorListener;


    public final androidx.lifecycle.e0_2 mutableStatus = new androidx.lifecycle.e0_2();
    /**
     * This is the same object as mutableUpdates, not a copy; status and mutableStatus are paired
     * the same way.
     */
    public final androidx.lifecycle.e0_2 updates = mutableUpdates;

    public final androidx.lifecycle.e0_2 status = mutableStatus;
    public final Resources resources;
    public final SettingsPrefs prefsManager;
    public final FilterUseCase billingStore;
    public final UseCase settingsStore;
    public final TimeFormatter formatter;

    public SettingsViewModel(Resources resources, SettingsPrefs prefsManager, ReminderFilterUseCase billingStore, UseCase settingsStore, TimeFormatter formatter) {
        super();
        ma.d_2.n(resources, "resources");
        ma.d_2.n(prefsManager, "prefsManager");
        ma.d_2.n(formatter, "formatter");
        this.resources = resources;
        this.prefsManager = prefsManager;
        this.billingStore = billingStore;
        this.settingsStore = settingsStore;
        this.formatter = formatter;
        inAdvanceListener = new PrefChangeListener(this, 0);
        bdayColorListener = new PrefChangeListener(this, 1);
        // Kind 2 has no branch of its own in PrefChangeListener.b, so it takes the same default
        // path as kind 1.
        defaultListener = new PrefChangeListener(this, 2);
    }

    public final void refreshSummaries() {
        ma.d_2.x(e3.r0_2.k(this), null, null, new ReminderSyncJob(this), 3);
    }

}
