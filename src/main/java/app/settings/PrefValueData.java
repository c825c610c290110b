/*
 * Pairs a preference with a new value in an immutable holder that compares by both fields. Both
 * parts must be non-null, because hashCode calls hashCode on each of them.
 */
package app.settings;

import androidx.preference.Preference;

public final class PrefValueData {

    public final Preference preference;

    public final Object value;

    public PrefValueData(Preference preference, Object obj) {
        ma.d_2.n(preference, "preference");
        ma.d_2.n(obj, "newValue");
        this.preference = preference;
        this.value = obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrefValueData)) {
            return false;
        }
        PrefValueData prefValueData = (PrefValueData) obj;
        // Two instances are equal only when both the preference and the value match.
        return ma.d_2.e(this.preference, prefValueData.preference) && ma.d_2.e(this.value, prefValueData.value);
    }

    @Override
    public int hashCode() {
        // The hash is the value's hash plus 31 times the preference's hash. For example, hashes 5
        // and 2 give 5 + 2 × 31 = 67.
        return this.value.hashCode() + (this.preference.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder sbAppend = new StringBuilder("PrefValueData(preference=");
        // The value is labelled newValue in the text, the same name the constructor uses in its
        // argument check.
        sbAppend.append(this.preference).append(", newValue=").append(this.value).append(")");
        return sbAppend.toString();
    }
}
