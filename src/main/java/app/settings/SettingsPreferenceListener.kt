/*
 * Acts as both the click listener and the change listener for a preference backed by
 * ContentOptionsViewModel. A click sets a Unit event on filterMutable and always reports the click
 * as handled. A change posts Unit to selectedMutable. When type is not 0, a change first sets the
 * summary to dark or light.
 */
package app.settings

import androidx.preference.Preference
import app.preference.PreferenceChangeListener
import app.preference.PreferenceClickListener
import app.settings2.Event
import app.util.LiveDataUtils
import com.cytatro.R
import java.io.Serializable

class SettingsPreferenceListener(
    private val host: ContentOptionsViewModel,
    private val type: Int
): PreferenceClickListener, PreferenceChangeListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        this.host.filterMutable.setValue(Event(Unit))
        return true
    }

    override fun onPreferenceChange(preference: Preference, newValue: Serializable?) {
        when(type) {
            0 -> LiveDataUtils.post(Unit, this.host.selectedMutable)
            else -> {
                // Only the exact string "DARK" gives the dark label, and any non-String value
                // fails the cast.
                val type_ = if ((newValue as String) == "DARK") R.string.dark else R.string.light
                preference.summary = preference.context.getString(type_)
                LiveDataUtils.post(Unit, this.host.selectedMutable)
            }
        }
    }
}
