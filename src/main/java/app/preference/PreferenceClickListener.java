package app.preference;

import androidx.preference.Preference;

/**
 * The click listener of a preference under the name the settings listeners give it: the real
 * androidx listener, whose onPreferenceClick the implementers override.
 */
public interface PreferenceClickListener extends Preference.OnPreferenceClickListener {
}
