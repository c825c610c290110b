// Stands in for androidx.preference.Preference.OnPreferenceClickListener under the name the
// settings view models' listeners give it: onClick is onPreferenceClick, and the real listener
// call hands on to it.
package preferences;

import androidx.preference.Preference;

public interface PreferenceClickHandler extends Preference.OnPreferenceClickListener {
    boolean onClick(Preference preference);

    @Override
    default boolean onPreferenceClick(Preference preference) {
        return onClick(preference);
    }
}
