/*
 * Forwards preference clicks to SettingsClickViewModel, which builds one instance per row with
 * codes 0 to 4 and observes the matching State fields.
 */
package app.settings;

import androidx.preference.Preference;

import app.common.DateFormatUtils;
import kotlin.Unit;
import preferences.PreferenceClickHandler;

/**
 * Click handler shared by five settings rows. The action code picks which owner stream gets a
 * Unit event.
 */
public final class PrefClickListener implements PreferenceClickHandler {
    /**
     * Set once: 0 feeds termsMutable, 1 privacyMutable, 2 deleteAccountMutable and 3
     * contactMutable, and any other code feeds subscriptionMutable.
     */
    public final int action;
    public final SettingsClickViewModel owner;

    public PrefClickListener(SettingsClickViewModel settingsClickViewModel, int i) {
        this.action = i;
        this.owner = settingsClickViewModel;
    }

    @Override // preferences.PreferenceClickHandler
    public final boolean onClick(Preference p0) {
        // The click carries no data, so Unit is emitted; observers only learn which stream fired.
        switch (this.action) {
            case 0:
                SettingsClickViewModel settingsClickViewModel = this.owner;
                DateFormatUtils.emit(Unit.INSTANCE, settingsClickViewModel.termsMutable);
                // true is returned for every code, including the default.
                return true;
            case 1:
                SettingsClickViewModel settingsClickViewModel2 = this.owner;
                DateFormatUtils.emit(Unit.INSTANCE, settingsClickViewModel2.privacyMutable);
                return true;
            case 2:
                SettingsClickViewModel settingsClickViewModel3 = this.owner;
                DateFormatUtils.emit(Unit.INSTANCE, settingsClickViewModel3.deleteAccountMutable);
                return true;
            case 3:
                SettingsClickViewModel settingsClickViewModel4 = this.owner;
                DateFormatUtils.emit(Unit.INSTANCE, settingsClickViewModel4.contactMutable);
                return true;
            default:
                SettingsClickViewModel settingsClickViewModel5 = this.owner;
                DateFormatUtils.emit(Unit.INSTANCE, settingsClickViewModel5.subscriptionMutable);
                return true;
        }
    }
}
