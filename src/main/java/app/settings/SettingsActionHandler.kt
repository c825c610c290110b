/*
 * Runs one of several settings-screen actions each time g is called, picked by the index fixed at
 * construction. The argument to g is read differently per index: as a PrefValue for 4, an Int
 * stream id for 6, an Array<Int> for 7, and ignored otherwise. Each action works through the
 * owning preferences fragment, reading or writing its prefsManager or refreshing its preference
 * widgets, and g returns Unit in every case.
 */
package app.settings

import alarms.AlarmUtils
import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import app.datetime.NotificationUtils
import app.ui.dialogs.AudioStreamDialogFragment
import app.ui.dialogs.DurationDialog
import com.cytatro.R
import com.cytatro.ux.settings.SettingsActivity
import com.cytatro.ux.settings.SubscriptionActivity
import v.c0_2
import v.i0_2
import wa.l_2

/**
 * One instance serves one action, but instances built over the same fragment share its
 * prefsManager and preference widgets.
 */
class SettingsActionHandler(val activity: SettingsActivity.PreferencesFragment, val actionIndex: Int) : l_2 {
    override fun g(o: Any?): Any {
        when (actionIndex) {
            0 -> {
                // The link target is read from the configured "anw_uri" value
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(ma.d_2.u().d("anw_uri"))
                activity.startActivity(intent)
            }
            1 -> {
                val am = activity.requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // ADJUST_SAME leaves the volume unchanged, so with FLAG_SHOW_UI this only brings
                // up the system volume panel for the stream the app has configured.
                am.adjustStreamVolume(
                    AlarmUtils.getAudioStream(activity.prefsManager),
                    AudioManager.ADJUST_SAME,
                    AudioManager.FLAG_SHOW_UI
                )
            }
            2 -> {
                val dialog = AudioStreamDialogFragment()
                dialog.arguments = Bundle()
                dialog.show(activity.parentFragmentManager, "0")
            }
            3 -> {
                val dialog = DurationDialog()
                dialog.arguments = Bundle()
                dialog.show(activity.parentFragmentManager, "0")
            }
            4 -> {
                val prefValue = o as PrefValue
                val entries = activity.resources.getStringArray(R.array.prefs_vibration_entries)
                // The stored value must be a numeric string indexing prefs_vibration_entries: "2"
                // shows the third entry, a non-number throws NumberFormatException, and an index
                // past the end throws ArrayIndexOutOfBoundsException.
                val entryIndex = prefValue.value.toString().toInt()
                prefValue.preference.summary = entries[entryIndex]
                // Once the vibration choice changes, createChannels runs again; a detached
                // fragment has a null activity, and this step is then skipped.
                activity.activity?.let { context ->
                    activity.prefsManager.let { prefs ->
                        NotificationUtils.createChannels(
                            context,
                            prefs
                        )
                    }
                }
            }
            5 -> {
                activity.updateSummaries()
            }
            6 -> {
                val which = o as Int
                val context = activity.activity
                context?.takeIf {
                    // STREAM_ALARM is 4 and STREAM_NOTIFICATION is 5, so this range admits just
                    // those two ids; STREAM_MUSIC (3), for example, falls outside and nothing
                    // happens.
                    which in (AudioManager.STREAM_ALARM..AudioManager.STREAM_NOTIFICATION)
                }?.let {
                    when (which) {
                        AudioManager.STREAM_ALARM -> {
                            val isAlarmStreamAvailable = activity.prefsManager
                            // If this check fails, the stream stays unchanged and the subscription
                            // screen opens instead.
                            if (isAlarmStreamAvailable.isAvailable) {
                                activity.prefsManager?.let { pref ->
                                    AlarmUtils.setAudioStream(pref, it, which)
                                    activity.updateStreamPreference(activity.getString(R.string.prefs_audio_stream_alarms))
                                }
                            } else {
                                activity.activity?.let { host ->
                                    SubscriptionActivity.start(host, false, null)
                                }
                            }
                        }
                        AudioManager.STREAM_NOTIFICATION -> {
                            activity.prefsManager?.let { pref ->
                                AlarmUtils.setAudioStream(pref, it, which)
                                activity.updateStreamPreference(activity.getString(R.string.prefs_audio_stream_notifications))
                            }
                        }
                    }
                }
            }
            7 -> {
                val values = o as Array<Int>
                // Only a first value of exactly 1 stores true; 0 or any other number stores false.
                val aggressive = values[0] == 1
                val editor = activity.prefsManager.prefs.edit()
                editor.putBoolean("aggressive_reminder", aggressive)
                editor.apply()
                // apply updates the in-memory preferences at once, so this refresh already sees
                // the new flag.
                activity.updateDurationPreference()
            }
            else -> {
                val context = activity.requireContext()
                val notificationHelper = i0_2(context)
                
                val hasFullScreenIntentPermission = when {
                    // Below Android 10 (API 29) no check is made; from API 34 the result comes
                    // from c0_2.a, and in between from the USE_FULL_SCREEN_INTENT grant.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> true
                    Build.VERSION.SDK_INT >= 34 -> c0_2.a(notificationHelper.b)
                    else -> {
                         context.checkSelfPermission(Manifest.permission.USE_FULL_SCREEN_INTENT) == android.content.pm.PackageManager.PERMISSION_GRANTED
                    }
                }

                if (hasFullScreenIntentPermission) {
                    // With the permission, the switch mirrors "need_show_bzzzing_screen", which
                    // reads as off if it was never saved.
                    activity.bzzzingScreenPreference.isChecked = activity.prefsManager.prefs.getBoolean("need_show_bzzzing_screen", false)
                } else {
                    // Without it the switch is forced off, and only on API 34 or higher is the
                    // user sent to the system page where that grant can change.
                    activity.bzzzingScreenPreference.isChecked = false
                    if (Build.VERSION.SDK_INT >= 34) {
                        try {
                            val intent = Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:com.cytatro"))
                            activity.startActivity(intent)
                        } catch (e: android.content.ActivityNotFoundException) {
                            android.widget.Toast.makeText(activity.activity, "Full-screen intent settings not available on this device", android.widget.Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
        return Unit
    }
}
