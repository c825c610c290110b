// Stand-in for androidx.preference.Preference.OnPreferenceChangeListener under a shrunk name:
// b takes the new value; the real listener call hands on to it and lets the value be stored.
package d1;

import androidx.preference.Preference;

import java.io.Serializable;

public interface i_2 extends Preference.OnPreferenceChangeListener {
    void b(Preference preference, Serializable newValue);

    @Override
    default boolean onPreferenceChange(Preference preference, Object newValue) {
        b(preference, (Serializable) newValue);
        return true;
    }
}
