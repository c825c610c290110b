/*
 * Hosts the main settings screen: the activity supplies a preference fragment that inflates
 * R.xml.preferences into the private "PREFS" file and wires each interactive preference to a
 * listener held by a fragment-scoped view model. Clicks and value changes flow into that view
 * model, which exposes matching observable states. The fragment observes each state against its
 * view lifecycle and reacts, mostly through SettingsActionHandler instances, or directly by
 * showing the system volume panel or a toast. Summaries for volume, vibration, stream and duration
 * are recomputed on every resume, and a content observer on system settings refreshes them while
 * the fragment is resumed. onAttach must run before onCreateView and onResume, because both use
 * the managers it creates.
 */
package com.cytatro.ux.settings

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.cytatro.R
import d1.m_2 as BasePreferenceFragment
import app.settings2.EventObserver
import app.settings2.SettingsPrefs
import app.ui.dialogs.ReminderViewModel
import app.settings.BaseHiltActivity
import app.settings.SettingsPrefsViewModel
import app.settings.SettingsActionHandler
import alarms.AlarmUtils

/**
 * Activity shell whose only job here is to supply PreferencesFragment as the settings content; the
 * constructor argument goes straight to BaseHiltActivity.
 */
class SettingsActivity : BaseHiltActivity(1) {
    override fun createSettingsFragment(): Fragment {
        return PreferencesFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    class PreferencesFragment : BasePreferenceFragment() {
        lateinit var prefsManager: SettingsPrefs
        lateinit var audioManager: AudioManager
        /**
         * Preferences whose summaries the update methods rewrite; they are assigned in
         * onCreateView, so nothing may touch them before the view exists.
         */
        lateinit var volumePreference: Preference
        lateinit var vibrationPreference: Preference
        lateinit var streamPreference: Preference
        lateinit var durationPreference: Preference

        lateinit var bzzzingScreenPreference: SwitchPreferenceCompat

        /**
         * Fragment-scoped, so each fragment instance gets its own click listeners and states.
         */
        val viewModel: SettingsPrefsViewModel by viewModels()
        /**
         * Activity-scoped, so it is shared with the hosting activity and anything else in it that
         * asks for the same view model.
         */
        val billingViewModel: ReminderViewModel by activityViewModels()

        // Refreshes the summaries when system settings such as the volume change
        val settingsObserver: SettingsObserver = SettingsObserver(this, Handler())

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Created here rather than at construction because both need a Context; onCreateView,
            // onResume and the update methods all read them.
            prefsManager = SettingsPrefs(context)
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val v: View? = super.onCreateView(inflater, container, savedInstanceState)
            // Every lookup is forced with !!, so each key used below must exist in
            // R.xml.preferences or view creation throws.
            findPreference<Preference>(
                "prefs_alarm_not_working"
            )!!.onPreferenceClickListener = viewModel.firstClick
            // Observers are tied to viewLifecycleOwner, so they are removed when the view is
            // destroyed and are not stacked up again when the view is recreated.
            viewModel.firstState.observe(viewLifecycleOwner, EventObserver(SettingsActionHandler(this, 0)))

            volumePreference =
                (findPreference<Preference>("prefs_show_volume"))!!
            volumePreference.onPreferenceClickListener = viewModel.secondClick
            // ADJUST_SAME with FLAG_SHOW_UI leaves the level unchanged and only shows the system
            // volume panel for the stream the alarms use.
            viewModel.secondState.observe(viewLifecycleOwner, EventObserver { _: Unit ->
                audioManager.adjustStreamVolume(
                    AlarmUtils.getAudioStream(prefsManager),
                    AudioManager.ADJUST_SAME,
                    AudioManager.FLAG_SHOW_UI
                )
            })

            streamPreference =
                (findPreference<Preference>("prefs_audio_stream"))!!
            streamPreference.onPreferenceClickListener = viewModel.thirdClick
            viewModel.thirdState.observe(viewLifecycleOwner, EventObserver(SettingsActionHandler(this, 2)))

            durationPreference =
                (findPreference<Preference>("prefs_duration"))!!
            durationPreference.onPreferenceClickListener = viewModel.fourthClick
            viewModel.fourthState.observe(viewLifecycleOwner, EventObserver(SettingsActionHandler(this, 3)))

            vibrationPreference =
                (findPreference<Preference>("notification_vibration"))!!
            // Vibration reacts to value changes rather than clicks, so its event arrives on
            // prefChangeState instead of a numbered state.
            vibrationPreference.onPreferenceChangeListener = viewModel.fifthClick
            viewModel.prefChangeState.observe(viewLifecycleOwner, EventObserver(SettingsActionHandler(this, 4)))

            // sixthState carries a string resource id, which is shown as a short toast.
            viewModel.sixthState.observe(viewLifecycleOwner, EventObserver { messageRes: Int ->
                Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
            })

            // These two streams come from the activity-scoped view model, so events raised
            // elsewhere in the same activity also reach this fragment.
            billingViewModel.importEvents.observe(viewLifecycleOwner, EventObserver(SettingsActionHandler(this, 6)))

            billingViewModel.syncEvents.observe(viewLifecycleOwner, EventObserver(SettingsActionHandler(this, 7)))

            bzzzingScreenPreference =
                findPreference<Preference>("need_show_bzzzing_screen") as SwitchPreferenceCompat
            bzzzingScreenPreference.apply {
                onPreferenceClickListener = viewModel.eighthClick
            }
            viewModel.seventhState.observe(viewLifecycleOwner, EventObserver(SettingsActionHandler(this, 8)))

            return v
        }

        override fun onPause() {
            super.onPause()
            // Paired with the registration in onResume, so system setting changes trigger
            // refreshes only while the fragment is resumed.
            context?.applicationContext?.contentResolver?.unregisterContentObserver(settingsObserver)
        }

        override fun onResume() {
            super.onResume()
            // Refreshing first matters because volume or other system changes made while paused
            // were not observed.
            updateSummaries()

            // Passing true also reports changes to any individual setting under the System
            // settings URI, not only to the root URI itself.
            context?.applicationContext?.contentResolver?.registerContentObserver(
                Settings.System.CONTENT_URI, true,
                settingsObserver
            )
        }

        override fun onCreatePreferences() {
            // Name and mode must be set before inflating, so the preferences read and write the
            // private PREFS file instead of the default preferences file.
            preferenceManager.sharedPreferencesName = "PREFS"
            preferenceManager.sharedPreferencesMode = Context.MODE_PRIVATE
            addPreferencesFromResource(R.xml.preferences)
        }

        /**
         * A non-null argument is shown verbatim; null derives the label from the current stream,
         * and a stream other than alarm or notification leaves the summary as it was.
         */
        fun updateStreamPreference(newInt: String?) {
            if (newInt != null) {
                streamPreference.summary = newInt
                return
            }
            when (AlarmUtils.getAudioStream(prefsManager)) {
                AudioManager.STREAM_ALARM -> streamPreference.summary =
                    getString(R.string.prefs_audio_stream_alarms)
                AudioManager.STREAM_NOTIFICATION -> streamPreference.summary =
                    getString(R.string.prefs_audio_stream_notifications)
            }
        }

        fun updateDurationPreference() {
            // The aggressive_reminder flag, default false, picks between the alarm-clock label and
            // the notification-sound label.
            if (prefsManager.prefs.getBoolean("aggressive_reminder", false)) {
                durationPreference.summary = getString(R.string.prefs_alarm_clock_mode)
            } else {
                durationPreference.summary =
                    durationPreference.context.getString(R.string.prefs_notification_sound)
            }
        }

        fun updateSummaries() {
            // The stored vibration value is a numeric string, default "4", used directly as an
            // index into the entries array; for example "2" selects the third entry.
            val vibrationIndex: Int = Integer.valueOf(
                prefsManager.prefs.getString(
                    "notification_vibration", "4"
                )!!
            )
            val stringArray: Array<String> =
                prefsManager.resources.getStringArray(R.array.prefs_vibration_entries)
            vibrationPreference.summary = stringArray[vibrationIndex]
            val currentVolume: Int = audioManager.getStreamVolume(
                AlarmUtils.getAudioStream(
                    prefsManager
                )
            )
            val maxVolume: Int = audioManager.getStreamMaxVolume(
                AlarmUtils.getAudioStream(
                    prefsManager
                )
            )
            // Integer division truncates: volume 5 of a maximum of 7 gives 500 / 7 = 71, shown as
            // "71 %".
            val percentage: Int = currentVolume * 100 / maxVolume
            volumePreference.summary = percentage.toString() + " %"
            // Passing null makes the stream summary follow the stream currently in use instead of
            // a given label.
            updateStreamPreference(null)
            updateDurationPreference()
        }
    }

    companion object
}
