/*
 * Builds the extended settings screen from R.xml.preferences_extended in the private "PREFS" file,
 * with an injected SettingsPrefs as the source of current values. In onCreateView each changeable
 * preference forwards changes to a listener on the fragment-scoped HelpUsViewModel, and the
 * matching observable is handled by a SettingsClickHandler given a distinct integer. The same pass
 * removes the ads and backup entries when their conditions hold and seeds the 24-hour switch.
 * onResume then rewrites the summaries from stored values, mostly by finding the stored value in a
 * values array and showing the entry at the same index in the parallel entries array.
 */
package com.cytatro.ux.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import com.cytatro.R
import com.bumptech.glide.manager.a_2
import javax.inject.Inject
import app.settings2.EventObserver
import app.settings2.SettingsPrefs
import app.ui.dialogs.ReminderViewModel
import app.reminder.repository.ReminderScheduler
import app.settings.BaseHiltActivity
import app.settings.HelpUsViewModel
import app.settings.SettingsClickHandler
import alarms.AlarmUtils

/**
 * Activity shell supplying ExtendedPreferencesFragment; the constructor argument goes straight to
 * BaseHiltActivity.
 */
class SettingsExtendedActivity : BaseHiltActivity(3) {
    override fun createSettingsFragment(): Fragment {
        return ExtendedPreferencesFragment()
    }

    class ExtendedPreferencesFragment : BaseExtendedPreferencesFragment() {
        /**
         * Preferences whose summaries onResume rewrites; they are assigned in onCreateView, which
         * therefore has to run first.
         */
        lateinit var appThemePreference: Preference
        lateinit var fontSizePreference: Preference
        lateinit var languagePreference: Preference
        lateinit var minMinutesRangePreference: Preference
        lateinit var firstDayOfWeekPreference: Preference
        lateinit var orientationPreference: Preference

        lateinit var adsPreference: SwitchPreferenceCompat
        lateinit var is24hPreference: SwitchPreferenceCompat

        /**
         * Field-injected; onCreateView and onResume both read these, so injection must be complete
         * before the view is created.
         */
        @Inject
        lateinit var reminderScheduler: ReminderScheduler

        @Inject
        lateinit var prefsManager: SettingsPrefs

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val v: View? = super.onCreateView(inflater, container, savedInstanceState)
            // Kept in a field so later steps can remove entries from the screen.
            screen = findPreference<Preference>("key_screen") as PreferenceScreen
            appThemePreference =
                (findPreference<Preference>("app_theme"))!!
            // Each change listener below lives in HelpUsViewModel, and each matching observable
            // gets its own SettingsClickHandler, told apart by the integer argument.
            appThemePreference.onPreferenceChangeListener = helpUsViewModel.languageSelectedListener
            helpUsViewModel.languageSelectedView.observe(viewLifecycleOwner, EventObserver(SettingsClickHandler(this, 0)))

            fontSizePreference =
                findPreference<Preference>("font_size")!!
            fontSizePreference.onPreferenceChangeListener = helpUsViewModel.contactSentListener
            helpUsViewModel.contactSentView.observe(viewLifecycleOwner, EventObserver(SettingsClickHandler(this, 1)))

            // The language entry gets no listener here; only its summary is set, in onResume.
            languagePreference =
                (findPreference<Preference>("language"))!!

            firstDayOfWeekPreference =
                (findPreference<Preference>("first_day_of_week"))!!
            firstDayOfWeekPreference.onPreferenceChangeListener =
                helpUsViewModel.translationFinishedListener
            helpUsViewModel.translationFinishedView.observe(viewLifecycleOwner, EventObserver(SettingsClickHandler(this, 2)))

            (findPreference<Preference>("calendar_week_number"))!!.onPreferenceChangeListener =
                helpUsViewModel.errorMessageListener
            helpUsViewModel.errorMessageView.observe(viewLifecycleOwner, EventObserver(SettingsClickHandler(this, 3)))

            minMinutesRangePreference =
                (findPreference<Preference>("min_minutes_range"))!!
            minMinutesRangePreference.onPreferenceChangeListener =
                helpUsViewModel.translatorNameListener
            helpUsViewModel.translatorNameView.observe(viewLifecycleOwner, EventObserver(SettingsClickHandler(this, 4)))

            orientationPreference =
                (findPreference<Preference>("orientation"))!!
            orientationPreference.onPreferenceChangeListener =
                helpUsViewModel.detailsMessageListener
            helpUsViewModel.detailsMessageView.observe(viewLifecycleOwner, EventObserver(SettingsClickHandler(this, 5)))

            adsPreference = findPreference<Preference>("key_ads") as SwitchPreferenceCompat
            // The switch shows the inverse of prefs.isAvailable(); onResume sets it again so it
            // still matches after returning to the screen.
            adsPreference.isChecked = prefs.isAvailable().not()

            adsPreference.onPreferenceClickListener = helpUsViewModel.clickEventsListener
            helpUsViewModel.clickEventsView.observe(viewLifecycleOwner, EventObserver(SettingsClickHandler(this, 6)))

            if (!a_2.x(prefs)) {
                screen.removePreference(adsPreference)
            }

            val backupPreference: Preference? = findPreference("key_backup")
            // The backup entry is offered only while isLoggedIn() is false; when it is removed,
            // the !! requires key_backup to exist in the XML.
            if (reminderScheduler.isLoggedIn())
                screen.removePreference(backupPreference!!)

            is24hPreference = findPreference<Preference>("is24h") as SwitchPreferenceCompat

            // Only while no is24h value is stored does the switch follow
            // AlarmUtils.is24HourFormat; both the default and the checked state are set, so the
            // shown state and the first persisted value agree, and once a value is stored it wins.
            if (prefs.prefs.contains("is24h").not()) {
                is24hPreference.setDefaultValue(
                    AlarmUtils.is24HourFormat(
                        requireContext(),
                        prefs
                    )
                )
                is24hPreference.isChecked =
                    AlarmUtils.is24HourFormat(requireContext(), prefs)
            }

            return v
        }

        override fun onResume() {
            super.onResume()
            val firstDays: Array<String> =
                resources.getStringArray(R.array.prefs_first_day_of_week_values)
            // firstDayOfWeek is turned into a string to match the values array; if 2 becomes "2"
            // and sits at index 1, the summary is entry 1. No match leaves the summary unchanged.
            val dayIndex = indexOf("" + prefs.firstDayOfWeek, firstDays)
            if (dayIndex > -1) {
                firstDayOfWeekPreference.summary =
                    resources.getStringArray(R.array.prefs_first_day_of_week_entries)[dayIndex]
            }

            // Stored minutes map to entries in steps of five: 15 minutes gives index 3, so the
            // entries array needs one item per five-minute step.
            val minMinutesRangeIndex = prefs.minMinutesRange / 5
            minMinutesRangePreference.summary =
                resources.getStringArray(R.array.prefs_min_minutes_range_entries)[minMinutesRangeIndex]

            // Only the exact string "DARK" selects the dark label; the default "LIGHT" or any
            // other value shows the light one.
            appThemePreference.summary = appThemePreference.context.getString(
                if (prefs.prefs.getString(
                        "app_theme",
                        "LIGHT"
                    )!! == "DARK"
                ) R.string.dark else R.string.light
            )

            val localeList = AppCompatDelegate.getApplicationLocales()
            // An empty application locale list, meaning the app follows the system language,
            // leaves an empty summary.
            val firstLocale = if (localeList.isEmpty) null else localeList[0]
            languagePreference.summary = firstLocale?.displayLanguage.orEmpty()

            val fontSizeValues: Array<String> =
                resources.getStringArray(R.array.prefs_font_size_values)
            // The name of the layout returned by AlarmUtils.getLayouts is matched against the font
            // size values; no match leaves the summary unchanged.
            val fontSizeIndex = indexOf(
                AlarmUtils.getLayouts(
                    prefs
                ).name, fontSizeValues
            )
            if (fontSizeIndex > -1) {
                fontSizePreference.summary =
                    resources.getStringArray(R.array.prefs_font_size_entries)[fontSizeIndex]
            }

            // Orientation is stored as a numeric string, default "0", and used directly as an
            // index into the orientation entries, so "1" picks the second entry.
            val orientation = Integer.valueOf(prefs.prefs.getString("orientation", "0") ?: "0")
            orientationPreference.summary =
                prefs.resources.getStringArray(R.array.prefs_orientation_entries)[orientation]

            adsPreference.isChecked = prefs.isAvailable().not()
        }

        override fun onCreatePreferences() {
            // Set before inflating so these preferences share the private PREFS file.
            preferenceManager.sharedPreferencesName = "PREFS"
            preferenceManager.sharedPreferencesMode = android.content.Context.MODE_PRIVATE
            addPreferencesFromResource(R.xml.preferences_extended)
        }

        /**
         * Fragment-scoped, holding the listeners and observables wired in onCreateView.
         */
        val helpUsViewModel: HelpUsViewModel by viewModels()

        /**
         * Activity-scoped, so it is shared with the hosting activity.
         */
        val viewModel: ReminderViewModel by activityViewModels()

        lateinit var screen: PreferenceScreen

        /**
         * Alias used throughout the fragment for the injected prefsManager.
         */
        val prefs: SettingsPrefs
            get() = prefsManager

        companion object {
            // Returns the position of [find] in [list], or -1 when it is missing
            fun indexOf(find: String, list: Array<String>): Int {
                // Linear scan with exact string equality; indexOf("2", ["1", "2", "7"]) returns 1,
                // and an empty list returns -1.
                for (i in list.indices) if (find == list[i]) return i
                return -1
            }
        }
    }
}
