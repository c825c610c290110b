/*
 * Shows an early warning notification for a reminder whose alarm is still ahead.
 * AlarmInAdvanceReceiver delivers the reminder as the EXTRA_REMINDER string, and handleReminder
 * reads from it only the id and the in-advance interval. It then reloads the full row from the
 * bzzz table through Room and builds a high-priority notification from that stored copy. The work
 * runs on IntentService's worker thread under a temporary foreground notification, and
 * onHandleIntent releases the receiver's wake lock even if handling throws.
 */
package com.cytatro.service

import android.app.IntentService
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import androidx.legacy.content.WakefulBroadcastReceiver
import androidx.core.app.NotificationCompat
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import com.cytatro.core.data.db.Reminder
import app.dao.ReminderStore as ReminderDao_Impl
import com.cytatro.utils.DateUtils
import com.cytatro.core.di.CalendarAdapter
import app.datetime.NotificationUtils
import app.datetime.NotificationUtils.Companion.describeReminder
import com.cytatro.provider.BzzzContract
import com.cytatro.utils.Prefs
import v9.o_2
import com.cytatro.R
import com.cytatro.receiver.AlarmInAdvanceReceiver
import com.cytatro.core.data.db.ReminderDatabase
import com.cytatro.ux.CalendarDayActivity
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Service that displays an in-advance notification for a reminder.
 */
class AlarmInAdvanceService : IntentService(TAG) {

    companion object {
        /**
         * Also names IntentService's worker thread.
         */
        val TAG = AlarmInAdvanceService::class.java.simpleName
    }

    init {
        // With redelivery on, an intent whose handling was cut short because the process was
        // killed is delivered again rather than dropped.
        setIntentRedelivery(true)
    }

    /**
     * Handles [AlarmInAdvanceReceiver] intents.
     */
    fun handleReminder(intent: Intent) {
        // Must come first, because a service started with startForegroundService has to enter the
        // foreground promptly. Id 2 is also used by ArchiveService for its loading notification.
        startForeground(2, NotificationUtils.createLoadingNotification(this))
        // Without the extra, nothing is loaded and the service only leaves the foreground.
        intent.getStringExtra(AlarmInAdvanceReceiver.EXTRA_REMINDER)?.let {
            // Uses the same builder settings as AlarmInAdvanceReceiver.createPendingIntent, so the
            // string written there can be read back.
            val gsonBuilder = o_2()
            gsonBuilder.g = "yyyy-MM-dd'T'HH:mm:ss"
            gsonBuilder.k = true
            gsonBuilder.b(CalendarAdapter(), Calendar::class.java)
            gsonBuilder.b(CalendarAdapter(), GregorianCalendar::class.java)
            val gson = gsonBuilder.a()
            val reminder = gson.d(Reminder::class.java, it)
            // Taken from the serialized reminder, not the stored row. Null becomes 0, which the
            // check further down treats as no in-advance notification.
            val reminderId = reminder.inAdvanceInterval ?: 0L
            // The id keys the database lookup; without it handleReminder returns at once.
            val bzzzId = reminder.id ?: return

            // Load the stored reminder by its id
            val reminderDao = ReminderDatabase.getInstance(this).reminderDao() as ReminderDao_Impl
            // Reserves one argument slot. Room binds arguments by 1-based index, so bindLong(1,
            // ...) fills the single ?.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM bzzz WHERE _id == ?", 1)
            query.bindLong(1, bzzzId)
            reminderDao.database.assertNotSuspendingTransaction()
            val cursor = com.bumptech.glide.c_2.z(reminderDao.database, query)
            var loadedReminder: Reminder? = null
            try {
                // Each index lookup throws if the column is absent, so a renamed column fails here
                // before any row is read.
                val idIndex = getColumnIndexOrThrow(cursor, "_id")
                val bzzzIdIndex = getColumnIndexOrThrow(cursor, "bzzz_id")
                val userIdIndex = getColumnIndexOrThrow(cursor, "user_id")
                val authorIdIndex = getColumnIndexOrThrow(cursor, "author_id")
                val dateBzzzSnoozedIndex = getColumnIndexOrThrow(cursor, "date_bzzz_snoozed")
                val dateBirthIndex = getColumnIndexOrThrow(cursor, "date_birth")
                val statusDataIndex = getColumnIndexOrThrow(cursor, "status_data")
                val extraAlarmIntervalIndex = getColumnIndexOrThrow(cursor, "extra_alarm_interval")
                val extraAlarmTimesIndex = getColumnIndexOrThrow(cursor, "extra_alarm_times")
                val extraAlarmInterval2Index = getColumnIndexOrThrow(cursor, "extra_alarm_interval2")
                val extraAlarmTimes2Index = getColumnIndexOrThrow(cursor, "extra_alarm_times2")
                val extraAlarmDataIndex = getColumnIndexOrThrow(cursor, "extra_alarm_data")
                val extraDaysOfWeekIndex = getColumnIndexOrThrow(cursor, "extra_days_of_week")
                val inAdvanceIntervalIndex = getColumnIndexOrThrow(cursor, "in_advance_interval")
                val soundIndex = getColumnIndexOrThrow(cursor, "sound")
                val soundDataIndex = getColumnIndexOrThrow(cursor, "sound_data")
                val extraUriIndex = getColumnIndexOrThrow(cursor, "extra_uri")
                val extraActionIndex = getColumnIndexOrThrow(cursor, "extra_action")
                val extraData1Index = getColumnIndexOrThrow(cursor, "extra_data1")
                val extraData2Index = getColumnIndexOrThrow(cursor, "extra_data2")
                val extraData3Index = getColumnIndexOrThrow(cursor, "extra_data3")
                val dateCreatedIndex = getColumnIndexOrThrow(cursor, "date_created")
                val dateBzzzIndex = getColumnIndexOrThrow(cursor, "date_bzzz")
                val statusIndex = getColumnIndexOrThrow(cursor, "status")
                val alarmIndex = getColumnIndexOrThrow(cursor, "alarm")
                val localIndex = getColumnIndexOrThrow(cursor, "local")
                val syncedIndex = getColumnIndexOrThrow(cursor, "synced")
                val colorIndex = getColumnIndexOrThrow(cursor, "color")
                val descIndex = getColumnIndexOrThrow(cursor, "desc")
                // Only the first row is read; with no match loadedReminder stays null and no
                // notification is shown.
                if (cursor.moveToFirst()) {
                    val stored = Reminder()
                    // Nullable numeric columns are checked with isNull first, because getLong
                    // cannot report NULL. The local and synced columns below are read without that
                    // check.
                    stored.id = if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex)
                    stored.reminderId = if (cursor.isNull(bzzzIdIndex)) null else cursor.getLong(bzzzIdIndex)
                    stored.userId = if (cursor.isNull(userIdIndex)) null else cursor.getLong(userIdIndex)
                    stored.creatorId = if (cursor.isNull(authorIdIndex)) null else cursor.getLong(authorIdIndex)
                    // Date columns are stored as strings and turned into Calendar values by the
                    // DAO's converters.
                    stored.dateSnooze = reminderDao.converters.toCalendar(cursor.getString(dateBzzzSnoozedIndex))
                    stored.dateBirth = reminderDao.converters.toCalendar(cursor.getString(dateBirthIndex))
                    stored.statusData = cursor.getString(statusDataIndex)
                    stored.alarmInterval = if (cursor.isNull(extraAlarmIntervalIndex)) null else cursor.getLong(extraAlarmIntervalIndex)
                    stored.alarmTimes = if (cursor.isNull(extraAlarmTimesIndex)) null else cursor.getLong(extraAlarmTimesIndex)
                    stored.alarmInterval2 = if (cursor.isNull(extraAlarmInterval2Index)) null else cursor.getLong(extraAlarmInterval2Index)
                    stored.alarmTimes2 = if (cursor.isNull(extraAlarmTimes2Index)) null else cursor.getLong(extraAlarmTimes2Index)
                    stored.alarmData = cursor.getString(extraAlarmDataIndex)
                    stored.alarmDaysOfWeek = cursor.getString(extraDaysOfWeekIndex)
                    stored.inAdvanceInterval = if (cursor.isNull(inAdvanceIntervalIndex)) null else cursor.getLong(inAdvanceIntervalIndex)
                    stored.sound = cursor.getString(soundIndex)
                    stored.soundData = cursor.getString(soundDataIndex)
                    stored.extraUri = cursor.getString(extraUriIndex)
                    stored.extraAction = cursor.getString(extraActionIndex)
                    stored.extraData1 = cursor.getString(extraData1Index)
                    stored.extraData2 = cursor.getString(extraData2Index)
                    stored.extraData3 = cursor.getString(extraData3Index)
                    stored.dateCreate = reminderDao.converters.toCalendar(cursor.getString(dateCreatedIndex))
                    stored.dateFire = reminderDao.converters.toCalendar(cursor.getString(dateBzzzIndex))
                    stored.status = cursor.getString(statusIndex)
                    stored.alarm = cursor.getString(alarmIndex)
                    stored.local = cursor.getLong(localIndex)
                    stored.synced = cursor.getLong(syncedIndex)
                    stored.color = if (cursor.isNull(colorIndex)) null else cursor.getLong(colorIndex)
                    stored.description = cursor.getString(descIndex)
                    loadedReminder = stored
                }
            } finally {
                // Runs even when a column lookup throws, so the cursor is closed and the query is
                // returned to Room's pool.
                cursor.close()
                query.release()
            }

            // Both conditions are needed. For example, a found row whose serialized
            // inAdvanceInterval was null gives 0 here and posts nothing.
            if (loadedReminder != null && reminderId > 0) {
                val notificationMgr = NotificationManagerCompat.from(this)
                val settings = Prefs.PrefsWrapper(this)
                // The reminder's color, as an Int, picks the per-channel sound, and a reminder
                // with no color falls back to channel 0. A null setting gives no URI.
                val ringtoneUri =
                        settings.getNotificationSound(loadedReminder.color?.toInt() ?: 0)
                        ?.let { Uri.parse(it) }
                // An insistent sound needs both a configured sound and the aggressive-reminder
                // setting.
                val shouldPlaySound = ringtoneUri != null && settings.isAggressiveReminder()
                val ringtonePlayer = Prefs.PrefsWrapper(this)

                val timeWrapper = DateUtils.TimeWrapper(loadedReminder.dateFire)

                // Tapping the notification opens the day view for the reminder's fire date, with
                // the reminder's URI as data.
                val displayIntent = Intent(this, CalendarDayActivity::class.java)
                loadedReminder.id?.let { displayIntent.data = BzzzContract.Bzzz_.buildBzzzUri(it.toString()) }
                displayIntent.putExtra("extra_day", timeWrapper.format())
                // The request code comes from nextRequestCode instead of a constant.
                // PendingIntents that differ in request code are distinct, so FLAG_CANCEL_CURRENT
                // replaces only one with the same code and intent.
                val pendingIntent = PendingIntent.getActivity(this@AlarmInAdvanceService,
                        NotificationUtils.nextRequestCode(),
                        displayIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT)
                // Uses the same color-derived key as the sound lookup, resolved by
                // getActiveChannelId to the channel currently in use.
                val channelId = loadedReminder.color?.toInt() ?: 0
                // The title is the in-advance prefix followed by the x_at_x string, filled with
                // the human-readable day and the time of dateFire.
                val title = getString(R.string.in_advance_exclame) + " " + getString(R.string.x_at_x,
                        timeWrapper.formatInHuman(this), timeWrapper.formatInTime(this, true))
                val text = Reminder.describeReminder(this, loadedReminder)
                val channel = NotificationUtils.getActiveChannelId(channelId, this)
                val uri = ringtonePlayer.getNotificationSound(channelId)?.let { Uri.parse(it) }
                val builder = NotificationUtils.createBaseBuilder(this, channel,
                        title, text, uri, app.reminders.TimeWrapper(), pendingIntent)
                // High priority and the reminder category drive heads-up display on versions that
                // read priority from the notification. Public visibility shows the full content on
                // the lock screen.
                builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                builder.setCategory(NotificationCompat.CATEGORY_REMINDER)
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                val notification = builder.build()

                if (shouldPlaySound) {
                    // FLAG_INSISTENT, added to the builder's flags, repeats the sound until the
                    // notification is cancelled or the shade is opened.
                    notification.flags = notification.flags or Notification.FLAG_INSISTENT
                }
                // The id is the reminder id plus 2, taken modulo Integer.MAX_VALUE so toInt()
                // cannot overflow. For example, id 5 gives notification 7, and posting again for
                // the same reminder replaces it.
                notificationMgr.notify(((loadedReminder.id ?: 0L) + 2).rem(Integer.MAX_VALUE).toInt(), notification)
            }
        }
        // Removes the loading notification posted at the start.
        stopForeground(true)
    }

    /**
     * The finally releases the wake lock held since startWakefulService even if handleReminder
     * throws. For intents started with startForegroundService no wake lock was taken, and the call
     * does nothing.
     */
    public override fun onHandleIntent(intent: Intent?) {
        intent?.let {
            try {
                handleReminder(intent)
            } finally {
                WakefulBroadcastReceiver.completeWakefulIntent(intent)
            }
        }
    }

}
