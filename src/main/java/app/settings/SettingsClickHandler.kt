/*
 * Reacts to settings changes in the extended preferences fragment, with the branch fixed by the
 * constructor's type. Types 0, 1, 2, 4 and 5 cast the argument to PrefValueData and set its
 * preference summary from the new value, with side effects in some branches. Type 0 applies night
 * mode and passes it to the widget service, type 2 resets the main tab, and type 5 closes the
 * app's activities. Type 3 only resets the main tab. Any other type sets the ads switch depending
 * on prefs.isAvailable().
 */
package app.settings

import android.widget.Toast
import theme.ThemeUtils
import app.util.NightModeUtils
import app.widget.ListWidgetService
import com.cytatro.R
import com.cytatro.ux.settings.SettingsExtendedActivity
import com.cytatro.ux.settings.SubscriptionActivity

class SettingsClickHandler(val host: SettingsExtendedActivity.ExtendedPreferencesFragment, val type: Int): (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(type) {
            0 -> {
                val pair = p1 as PrefValueData
                // Any value other than exactly "DARK" is labelled light.
                val resultId = if ("DARK" == pair.value as String) R.string.dark else R.string.light
                // The mode is read from prefs, not from pair.value, and the same mode is passed to
                // ListWidgetService.update.
                NightModeUtils.setNightMode(ThemeUtils.getNightMode(host.prefs))
                ListWidgetService(host.requireContext()).update(ThemeUtils.getNightMode(host.prefs))
                pair.preference.summary = pair.preference.context.getString(resultId)
            }
            1 -> {
                val pair = p1 as PrefValueData
                // The index into the values array selects the label in the entries array, so the
                // two arrays must stay in the same order.
                val intField = SettingsExtendedActivity.ExtendedPreferencesFragment.indexOf(pair.value as String, host.resources.getStringArray(R.array.prefs_font_size_values))
                // A negative index leaves the summary unchanged.
                if (intField > -1) {
                    val summary = host.resources.getStringArray(R.array.prefs_font_size_entries)[intField]
                    pair.preference.summary = summary
                }
            }
            2 -> {
                val pair = p1 as PrefValueData
                val editor = host.prefs.preferences.edit()
                // Each editor applies on its own, and apply writes to disk asynchronously.
                editor.putInt("main_tab", 0)
                editor.apply()
                val editor2 = host.prefs.preferences.edit()
                editor2.putBoolean("first_day_of_week_set", true)
                editor2.apply()
                // Same lookup as the font size branch, using the first-day-of-week arrays.
                val intField = SettingsExtendedActivity.ExtendedPreferencesFragment.indexOf(pair.value as String, host.resources.getStringArray(R.array.prefs_first_day_of_week_values))
                if (intField > -1) {
                    val summary = host.resources.getStringArray(R.array.prefs_first_day_of_week_entries)[intField]
                    pair.preference.summary = summary
                }
            }
            3 -> {
                // Only the saved main tab changes, and p1 is ignored.
                val editor = host.prefs.preferences.edit()
                editor.putInt("main_tab", 0)
                editor.apply()
            }
            4 -> {
                val pair = p1 as PrefValueData
                val interval = "" + pair.value
                // The value is in minutes, in steps of 5: "15" gives index 3, a value that is not
                // a multiple of 5 rounds down, and the result must fall inside the entries array.
                val intValue = interval.toInt() / 5
                val rangeEntries = host.resources.getStringArray(R.array.prefs_min_minutes_range_entries)
                val summary = rangeEntries[intValue]
                pair.preference.summary = summary
            }
            5 -> {
                val pair = p1 as PrefValueData
                Toast.makeText(host.activity?.applicationContext, R.string.restart_app_for_changes, Toast.LENGTH_LONG).show()
                // The value's text is the index itself: "1" picks the second orientation entry.
                val intValue = pair.value.toString().toInt()
                val summary = host.resources.getStringArray(R.array.prefs_orientation_entries)[intValue]
                pair.preference.summary = summary
                // Closes this activity and those below it with the same affinity, after the toast
                // asks the user to restart.
                host.activity?.finishAffinity()
            }
            else -> {
                // If prefs are not available, the switch is forced back on, the subscription
                // screen opens, and the handler returns early.
                if (!host.prefs.isAvailable()) {
                    host.adsPreference.setChecked(true)
                    host.activity?.let { SubscriptionActivity.start(it, false, null) }
                    return
                }
                // Otherwise the switch is turned off and a short toast shows the block-ads title.
                host.adsPreference.setChecked(false)
                Toast.makeText(host.activity?.applicationContext, R.string.block_ads_screen_title, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
