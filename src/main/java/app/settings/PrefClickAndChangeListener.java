/*
 * Bridges preference callbacks into SettingsPrefsViewModel streams. onChange ignores the action
 * code and always posts the preference and its new value, as a PrefValue inside an Event, to
 * prefChangeMutable. onClick uses the code to pick which stream receives Unit through
 * DateFormatUtils.emit.
 */
package app.settings;

import androidx.preference.Preference;

import java.io.Serializable;

import app.settings2.Event;
import app.common.DateFormatUtils;
import kotlin.Unit;
import preferences.PreferenceChangeHandler;
import preferences.PreferenceClickHandler;

public final class PrefClickAndChangeListener implements PreferenceClickHandler, PreferenceChangeHandler {
    public final int action;
    public final SettingsPrefsViewModel owner;

    public PrefClickAndChangeListener(SettingsPrefsViewModel settingsPrefsViewModel, int i) {
        this.action = i;
        this.owner = settingsPrefsViewModel;
    }

    @Override // preferences.PreferenceChangeHandler
    public final void onChange(Preference p0, Serializable p1) {
        SettingsPrefsViewModel settingsPrefsViewModel = this.owner;
        // A new Event is made on each call, so repeated changes to the same value still reach
        // observers as separate events.
        settingsPrefsViewModel.prefChangeMutable.setValue(new Event(new PrefValue(p0, p1)));
    }

    @Override
    public final boolean onClick(Preference p0) {
        // Codes 0 to 3 map to the first four streams. Codes 4 and 5, as SettingsPrefsViewModel
        // builds them, both fall to the default branch and feed seventhMutable.
        switch (this.action) {
            case 0:
                SettingsPrefsViewModel settingsPrefsViewModel = this.owner;
                DateFormatUtils.emit(Unit.INSTANCE, settingsPrefsViewModel.firstMutable);
                // Every branch returns true.
                return true;
            case 1:
                SettingsPrefsViewModel settingsPrefsViewModel2 = this.owner;
                DateFormatUtils.emit(Unit.INSTANCE, settingsPrefsViewModel2.secondMutable);
                return true;
            case 2:
                SettingsPrefsViewModel settingsPrefsViewModel3 = this.owner;
                DateFormatUtils.emit(Unit.INSTANCE, settingsPrefsViewModel3.thirdMutable);
                return true;
            case 3:
                SettingsPrefsViewModel settingsPrefsViewModel4 = this.owner;
                DateFormatUtils.emit(Unit.INSTANCE, settingsPrefsViewModel4.fourthMutable);
                return true;
            default:
                SettingsPrefsViewModel settingsPrefsViewModel5 = this.owner;
                DateFormatUtils.emit(Unit.INSTANCE, settingsPrefsViewModel5.seventhMutable);
                return true;
        }
    }
}
