// Stand-in for androidx.preference.Preference.OnPreferenceClickListener under a shrunk name:
// a is onPreferenceClick, and the real listener call hands on to it.
package d1;

import androidx.preference.Preference;

public interface j_2 extends Preference.OnPreferenceClickListener {
    boolean a(Preference preference);

    @Override
    default boolean onPreferenceClick(Preference preference) {
        return a(preference);
    }
}
