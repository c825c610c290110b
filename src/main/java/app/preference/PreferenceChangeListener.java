package app.preference;

import androidx.preference.Preference;

import java.io.Serializable;

/**
 * The change listener of a preference under the name the settings listeners give it: the real
 * androidx call hands the new value on to the Serializable form and lets the value be stored.
 */
public interface PreferenceChangeListener extends Preference.OnPreferenceChangeListener {
    void onPreferenceChange(Preference preference, Serializable newValue);

    @Override
    default boolean onPreferenceChange(Preference preference, Object newValue) {
        onPreferenceChange(preference, (Serializable) newValue);
        return true;
    }
}
