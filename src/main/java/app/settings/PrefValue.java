/*
 * Pair of a preference and its new value, carried inside an Event from PrefClickAndChangeListener
 * to observers of SettingsPrefsViewModel.prefChangeState.
 */
package app.settings;

import androidx.preference.Preference;

import java.io.Serializable;

import internal.Internals;

public final class PrefValue {

    public final Preference preference;

    public final Object value;

    public PrefValue(Preference preference, Serializable value) {
        this.preference = preference;
        this.value = value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PrefValue)) {
            return false;
        }
        PrefValue other2 = (PrefValue) other;
        // Two instances are equal only when both the preference and the value compare equal
        // through Internals.areEqual.
        if (!Internals.areEqual(this.preference, other2.preference)) {
            return false;
        }
        if (!Internals.areEqual(this.value, other2.value)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the two hashes as value + 31 * preference, covering the same two fields that
        // equals compares.
        return this.value.hashCode() + (this.preference.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "PrefValueData(preference=" + this.preference + ", newValue=" + this.value + ")";
    }
}
