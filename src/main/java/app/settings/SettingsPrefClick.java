package app.settings;

import androidx.preference.Preference;

import app.settings2.Event;

import com.cytatro.R;

import java.io.Serializable;

/**
 * Preference listener of ContentOptionsViewModel. Kinds 0 and 1 react to a changed value (kind 1,
 * the theme, also shows the new theme's name as summary) by posting it on selectedMutable. Kind 2
 * reacts to a click by posting on filterMutable. Posting lets the preference store the new value
 * before the observers run.
 */
public final class SettingsPrefClick implements d1.i_2, d1.j_2 {
    public final ContentOptionsViewModel owner;
    public final int kind;

    public SettingsPrefClick(ContentOptionsViewModel owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean a(Preference preference) {
        if (kind == 2) {
            owner.filterMutable.postValue(new Event(kotlin.Unit.INSTANCE));
        }
        return true;
    }

    @Override
    public final void b(Preference preference, Serializable newValue) {
        switch (kind) {
            case 0:
                owner.selectedMutable.postValue(new Event(newValue));
                return;
            case 1:
                // Only an exact "DARK" shows the dark label; any other value shows light.
                preference.setSummary("DARK".equals(newValue) ? R.string.dark : R.string.light);
                owner.selectedMutable.postValue(new Event(newValue));
                return;
            default:
        }
    }
}
