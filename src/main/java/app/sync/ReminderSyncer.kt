/*
 * Pushes local reminder changes to the server and then updates the sync bookkeeping. runSync is
 * the entry point. It stops early when there is no active network. Next it replays the remembered
 * removed ids through the refresher. Then it routes each stored reminder, by its synced flag,
 * server id and status, to the cleaner's list, a remote delete, an update or an upload. Last it
 * calls initInstallDate and stores last_sync. The install date lives in PREFS, while removed ids
 * and last_sync live in the userRepository's prefsManager.
 */
package app.sync

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.edit
import app.datetime.NotificationUtils
import app.reminder.repository.ReminderRepository2
import app.reminder.repository.ReminderScheduler
import app.reminder.repository.CalendarRepository as UserRepository
import app.reminders.TimeWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class ReminderSyncer(val context: Context, val repository: ReminderRepository2,
                     val userRepository: ReminderScheduler, val cleaner: RemindersSyncer,
                     val creator: ReminderUploader, val updater: ReminderUpdater,
                     val deleter: RemoteReminderRefresher, val refresher: RemoteReminderRefresher) : SyncTask {

    /**
     * Keeps install_date2 at the earliest known date. A missing key is first seeded with the
     * current time to whole seconds, and the same edit turns need_show_permanent_notification off.
     * After that, any reminder whose dateCreate is earlier replaces the stored value.
     */
    suspend fun initInstallDate() {
        val reminders = repository.findAll()
        val s = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE)
        context.resources
        val key = "install_date2"
        if (!s.contains(key)) {
            val c = Calendar.getInstance()
            c[Calendar.MILLISECOND] = 0
            TimeZone.getDefault()
            c[Calendar.MILLISECOND] = 0
            val edit = s.edit()
            edit.putBoolean("need_show_permanent_notification", false)
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(c.time)
            edit.putString(key, format)
            edit.apply()
        }
        // The install date is moved back to the earliest reminder creation date
        var installDate: TimeWrapper = s.getString(key, null)?.let { TimeWrapper(it) } ?: TimeWrapper()
        reminders.forEach {
            val dateCreate = TimeWrapper(it.dateCreate)
            if (dateCreate.isBefore(installDate)) installDate = dateCreate
        }
        // The value is rewritten through TimeWrapper.toIsoString on every call, even when no
        // reminder is earlier than the stored date.
        s.edit { putString(key, installDate.toIsoString()) }
    }

    override suspend fun runSync() {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkInfo = connMgr.activeNetworkInfo
        // Without an active network the whole sync fails with ApiException(Int.MIN_VALUE) before
        // anything is read or sent.
        if (networkInfo == null || !networkInfo.isConnected) {
            throw ApiException(Int.MIN_VALUE)
        }
        val reminders = repository.findAll()

        val toRemove = ArrayList<Long>()
        // Each server id recorded as deleted here is deleted on the server once and the list is
        // then cleared so later runs do not repeat it.
        for (reminderId in (userRepository as UserRepository).prefsManager.removedIds) {
            refresher.refreshReminder(reminderId as Long)
        }
        (userRepository as UserRepository).prefsManager.setRemovedIds(emptyList<Long>())
        for (reminder in reminders) {
            // A reminder with synced == 1 and a server id goes to the cleaner's list. An unsynced
            // one with an id is deleted remotely when DISMISSED and updated otherwise. One without
            // an id is uploaded unless DISMISSED. A synced reminder with a null id passes the
            // outer test but is skipped.
            if (reminder.synced == 1L || reminder.reminderId != null) {
                if (reminder.synced == 1L) {
                    reminder.reminderId?.let { toRemove.add(it) }
                } else {
                    reminder.reminderId?.let {
                        if (reminder.status == "DISMISSED") {
                            deleter.refreshReminder(it)
                        } else {
                            updater.updateReminder(reminder)
                        }
                    }
                }
            } else {
                if (reminder.status != "DISMISSED") {
                    creator.uploadReminder(reminder)
                }
            }
        }
        // A reminder that updateReminder marked synced during this loop was already routed, so it
        // reaches this list only on the next run.
        cleaner.syncReminders(toRemove)

        initInstallDate()

        val user = userRepository as UserRepository
        // last_sync is written only when every earlier step returned without throwing.
        val lastSync = NotificationUtils.formatDateDefault(user.tz, TimeWrapper())
        user.prefsManager.prefs.edit { putString("last_sync", lastSync) }
    }

}
