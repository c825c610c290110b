// Stands in for androidx.preference.Preference.OnPreferenceChangeListener under the name the
// settings view models' listeners give it: onChange takes the new value, and the real listener
// call hands on to it and lets the value be stored.
package preferences;

import androidx.preference.Preference;

import java.io.Serializable;

public interface PreferenceChangeHandler extends Preference.OnPreferenceChangeListener {
    void onChange(Preference preference, Serializable newValue);

    @Override
    default boolean onPreferenceChange(Preference preference, Object newValue) {
        onChange(preference, (Serializable) newValue);
        return true;
    }
}
