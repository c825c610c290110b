/*
 * Deletes reminders whose fire date lies more than the auto_delete_days setting in the past, and
 * adds their reminderId values to the removed ids kept in SettingsPrefs. It runs in the foreground
 * under the same loading notification id as AlarmInAdvanceService. After the pass it releases the
 * wake lock taken by ArchiveReceiver.
 */
package com.cytatro.service

import android.app.IntentService
import android.content.Intent
import android.content.OperationApplicationException
import android.os.RemoteException
import androidx.legacy.content.WakefulBroadcastReceiver
import com.cytatro.core.data.db.Reminder
import app.datetime.NotificationUtils
import app.settings2.SettingsPrefs
import com.cytatro.core.data.db.ReminderDatabase
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Service archives reminders whose date is older than the configured number of days
 */
class ArchiveService : IntentService(TAG) {

    companion object {
        val TAG = ArchiveService::class.java.simpleName
    }

    init {
        setIntentRedelivery(true)
    }

    override fun onHandleIntent(intent: Intent?) {
        startForeground(2, NotificationUtils.createLoadingNotification(this))

        // Defaults to 7 days. A value of 0 turns archiving off and goes straight to releasing the
        // wake lock.
        val code = SettingsPrefs(this).prefs.getInt("auto_delete_days", 7)

        if (code != 0) {
            val reminderDao = ReminderDatabase.getInstance(this).reminderDao()
            val reminders: MutableList<Reminder> = reminderDao.getAll().toMutableList()
            val toArchive = mutableListOf<Reminder>()
            val provider = SettingsPrefs(this)
            for (reminder in reminders) {
                val bzzzTimestamp = reminder.dateFire

                // bzzzTimestamp is the reminder's own Calendar, so these writes also change
                // reminder.dateFire.
                bzzzTimestamp[Calendar.MILLISECOND] = 0

                val timeZone = TimeZone.getDefault()

                val bzzzDateObj = bzzzTimestamp.time

                val dayInMillis: Long = 86400000

                // An Int number of days times a Long gives a Long sum, so large settings don't
                // overflow Int.
                val bzzzDatePlusLimitMillis = bzzzTimestamp.time.time + code * dayInMillis
                val bzzzDatePlusLimit = Date(bzzzDatePlusLimitMillis)

                // Keeps the wall-clock time across a DST change. For a reminder fired at 10:00 in
                // summer with code 7, where the limit falls past the switch to winter time,
                // dstSavings is added so the cutoff is 10:00 again, not 09:00.
                val dstOffset = if (timeZone.inDaylightTime(bzzzDateObj) && !timeZone.inDaylightTime(bzzzDatePlusLimit))
                    timeZone.dstSavings
                else if (!timeZone.inDaylightTime(bzzzDateObj) && timeZone.inDaylightTime(bzzzDatePlusLimit))
                    -timeZone.dstSavings
                else
                    0

                bzzzTimestamp.timeInMillis = bzzzDatePlusLimitMillis + dstOffset

                bzzzTimestamp[Calendar.MILLISECOND] = 0

                // A reminder fired on day 1 at 10:00 with code 7 is archived from day 8 at 10:00
                // onward.
                if (bzzzTimestamp.time.before(Date())) {
                    toArchive.add(reminder)
                }
            }
            // Reminders are deleted one at a time, and the collected ids are appended afterwards.
            // If a RemoteException or OperationApplicationException is thrown, the remaining
            // deletions and the removed-ids update are skipped.
            try {
                val ids = mutableListOf<Long>()
                toArchive.forEach { reminder ->
                    reminder.reminderId?.let { ids.add(it) }
                    reminderDao.delete(reminder)
                }
                provider.setRemovedIds(provider.removedIds + ids)
            } catch (ignored: RemoteException) {
            } catch (ignored: OperationApplicationException) {
            }
        }
        intent?.let { WakefulBroadcastReceiver.completeWakefulIntent(intent) }
        stopForeground(true)
    }

}
