package com.cytatro.service

import android.app.IntentService
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import androidx.legacy.content.WakefulBroadcastReceiver
import app.common.data.Reminder
import app.dao.ReminderStore as ReminderDao_Impl
import app.common.util.DateUtils
import app.common.util.GsonUtils
import app.common.util.NotificationUtils
import app.common.util.PrefsUtils
import c.g.e.l_2
import com.cytatro.R
import com.cytatro.receiver.AlarmInAdvanceReceiver
import com.cytatro.core.data.db.ReminderDatabase
import com.cytatro.ux.CalendarDayActivity
import java.util.Calendar
import java.util.GregorianCalendar
import k.w.i_2
import k.w.m.b

/**
 * Service that displays an in-advance notification for a reminder.
 */
class AlarmInAdvanceService : IntentService(TAG) {

    companion object {
        val TAG = AlarmInAdvanceService::class.java.simpleName
    }

    init {
        // If the process dies mid-handling, the intent is redelivered and the notification is
        // shown again.
        setIntentRedelivery(true)
    }

    /**
     * Handles [AlarmInAdvanceReceiver] intents.
     */
    fun handleReminder(intent: Intent) {
        // This must run first, because a service started with startForegroundService has to enter
        // the foreground quickly. ArchiveService uses the same id 2.
        startForeground(2, NotificationUtils.createForegroundNotification(this))
        intent.getStringExtra(AlarmInAdvanceReceiver.EXTRA_REMINDER)?.let {
            val gsonBuilder = l_2()
            gsonBuilder.g = "yyyy-MM-dd'T'HH:mm:ss"
            gsonBuilder.k = true
            gsonBuilder.b(Calendar::class.java, GsonUtils.CalendarAdapter())
            gsonBuilder.b(GregorianCalendar::class.java, GsonUtils.CalendarAdapter())
            val gson = gsonBuilder.a()
            // Only the id and in-advance interval are taken from the extra; everything shown comes
            // from the stored row.
            val reminder = gson.b(it, Reminder::class.java)
            val reminderId = reminder.inAdvanceInterval ?: 0L
            // This return leaves handleReminder itself, not just the let block.
            val bzzzId = reminder.id ?: return

            // Load the stored reminder by its id
            val reminderDao = ReminderDatabase.getInstance(this).reminderDao() as ReminderDao_Impl
            // The query has one placeholder, bound to the reminder id below; at most the first
            // matching row is used.
            val query = i_2.c("SELECT * FROM bzzz WHERE _id == ?", 1)
            query.m(1, bzzzId)
            reminderDao.database.b()
            val cursor = b.b(reminderDao.database, query, false, null)
            var loadedReminder: Reminder? = null
            try {
                val idIndex = k.v.a.u0(cursor, "_id")
                val bzzzIdIndex = k.v.a.u0(cursor, "bzzz_id")
                val userIdIndex = k.v.a.u0(cursor, "user_id")
                val authorIdIndex = k.v.a.u0(cursor, "author_id")
                val dateBzzzSnoozedIndex = k.v.a.u0(cursor, "date_bzzz_snoozed")
                val dateBirthIndex = k.v.a.u0(cursor, "date_birth")
                val statusDataIndex = k.v.a.u0(cursor, "status_data")
                val extraAlarmIntervalIndex = k.v.a.u0(cursor, "extra_alarm_interval")
                val extraAlarmTimesIndex = k.v.a.u0(cursor, "extra_alarm_times")
                val extraAlarmInterval2Index = k.v.a.u0(cursor, "extra_alarm_interval2")
                val extraAlarmTimes2Index = k.v.a.u0(cursor, "extra_alarm_times2")
                val extraAlarmDataIndex = k.v.a.u0(cursor, "extra_alarm_data")
                val extraDaysOfWeekIndex = k.v.a.u0(cursor, "extra_days_of_week")
                val inAdvanceIntervalIndex = k.v.a.u0(cursor, "in_advance_interval")
                val soundIndex = k.v.a.u0(cursor, "sound")
                val soundDataIndex = k.v.a.u0(cursor, "sound_data")
                val extraUriIndex = k.v.a.u0(cursor, "extra_uri")
                val extraActionIndex = k.v.a.u0(cursor, "extra_action")
                val extraData1Index = k.v.a.u0(cursor, "extra_data1")
                val extraData2Index = k.v.a.u0(cursor, "extra_data2")
                val extraData3Index = k.v.a.u0(cursor, "extra_data3")
                val dateCreatedIndex = k.v.a.u0(cursor, "date_created")
                val dateBzzzIndex = k.v.a.u0(cursor, "date_bzzz")
                val statusIndex = k.v.a.u0(cursor, "status")
                val alarmIndex = k.v.a.u0(cursor, "alarm")
                val localIndex = k.v.a.u0(cursor, "local")
                val syncedIndex = k.v.a.u0(cursor, "synced")
                val colorIndex = k.v.a.u0(cursor, "color")
                val descIndex = k.v.a.u0(cursor, "desc")
                if (cursor.moveToFirst()) {
                    val stored = Reminder()
                    // getLong cannot express NULL, so nullable numeric columns are checked first.
                    // local and synced are read without a check.
                    stored.id = if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex)
                    stored.bzzzId = if (cursor.isNull(bzzzIdIndex)) null else cursor.getLong(bzzzIdIndex)
                    stored.userId = if (cursor.isNull(userIdIndex)) null else cursor.getLong(userIdIndex)
                    stored.authorId = if (cursor.isNull(authorIdIndex)) null else cursor.getLong(authorIdIndex)
                    stored.dateBzzzSnoozed = reminderDao.converters.toCalendar(cursor.getString(dateBzzzSnoozedIndex))
                    stored.dateBirth = reminderDao.converters.toCalendar(cursor.getString(dateBirthIndex))
                    stored.statusData = cursor.getString(statusDataIndex)
                    stored.extraAlarmInterval = if (cursor.isNull(extraAlarmIntervalIndex)) null else cursor.getLong(extraAlarmIntervalIndex)
                    stored.extraAlarmTimes = if (cursor.isNull(extraAlarmTimesIndex)) null else cursor.getLong(extraAlarmTimesIndex)
                    stored.extraAlarmInterval2 = if (cursor.isNull(extraAlarmInterval2Index)) null else cursor.getLong(extraAlarmInterval2Index)
                    stored.extraAlarmTimes2 = if (cursor.isNull(extraAlarmTimes2Index)) null else cursor.getLong(extraAlarmTimes2Index)
                    stored.extraAlarmData = cursor.getString(extraAlarmDataIndex)
                    stored.extraDaysOfWeek = cursor.getString(extraDaysOfWeekIndex)
                    stored.inAdvanceInterval = if (cursor.isNull(inAdvanceIntervalIndex)) null else cursor.getLong(inAdvanceIntervalIndex)
                    stored.sound = cursor.getString(soundIndex)
                    stored.soundData = cursor.getString(soundDataIndex)
                    stored.extraUri = cursor.getString(extraUriIndex)
                    stored.extraAction = cursor.getString(extraActionIndex)
                    stored.extraData1 = cursor.getString(extraData1Index)
                    stored.extraData2 = cursor.getString(extraData2Index)
                    stored.extraData3 = cursor.getString(extraData3Index)
                    stored.dateCreated = reminderDao.converters.toCalendar(cursor.getString(dateCreatedIndex))
                    stored.dateBzzz = reminderDao.converters.toCalendar(cursor.getString(dateBzzzIndex))
                    stored.status = cursor.getString(statusIndex)
                    stored.alarm = cursor.getString(alarmIndex)
                    stored.local = cursor.getLong(localIndex)
                    stored.synced = cursor.getLong(syncedIndex)
                    stored.color = if (cursor.isNull(colorIndex)) null else cursor.getLong(colorIndex)
                    stored.desc = cursor.getString(descIndex)
                    loadedReminder = stored
                }
            } finally {
                // This runs even if mapping a column throws, so the cursor is always closed.
                cursor.close()
                query.r()
            }

            // Nothing is shown when the reminder is gone from the database or its in-advance
            // interval is null, zero or negative.
            if (loadedReminder != null && reminderId > 0) {
                val notificationMgr = NotificationManagerCompat.from(this)
                val settings = PrefsUtils.PrefsWrapper(this)
                // Ringtone and channel are keyed by the reminder's color; a reminder without a
                // color uses 0.
                val ringtoneUri =
                        settings.getRingtone(loadedReminder.color?.toInt() ?: 0)
                        ?.let { Uri.parse(it) }
                // Insistent playback needs both a configured ringtone and the insistent setting.
                val shouldPlaySound = ringtoneUri != null && settings.isInsistent()
                val ringtonePlayer = PrefsUtils.PrefsWrapper(this)

                val timeWrapper = DateUtils.TimeWrapper(loadedReminder.dateBzzz)

                val displayIntent = Intent(this, CalendarDayActivity::class.java)
                loadedReminder.id?.let { displayIntent.data = Reminder.Contract.buildUri(it.toString()) }
                displayIntent.putExtra("extra_day", timeWrapper.toDayString())
                // A fresh request code keeps FLAG_CANCEL_CURRENT from cancelling the tap action of
                // another notification for the same reminder.
                val pendingIntent = PendingIntent.getActivity(this@AlarmInAdvanceService,
                        NotificationUtils.nextRequestCode(),
                        displayIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT)
                val channelId = loadedReminder.color?.toInt() ?: 0
                val title = getString(R.string.in_advance_exclame) + " " + getString(R.string.x_at_x,
                        timeWrapper.formatDate(this), timeWrapper.formatTime(this, true))
                val text = Reminder.getDisplayText(this, loadedReminder)
                val channel = NotificationUtils.getChannel(this, channelId)
                val uri = ringtonePlayer.getRingtone(channelId)?.let { Uri.parse(it) }
                val builder = NotificationUtils.createBuilder(this, channel,
                        title, text, uri, true, DateUtils.TimeWrapper(), ringtonePlayer.getNotificationDefaults(),
                        pendingIntent, if (loadedReminder.dateBirth != null) pendingIntent else null)
                builder.i = 1
                builder.m = "reminder"
                builder.h = 1
                val notification = builder.b()

                if (shouldPlaySound) {
                    // This assignment replaces the builder's flags. FLAG_INSISTENT repeats the
                    // sound until the notification is cancelled or the shade is opened.
                    notification.flags = Notification.FLAG_INSISTENT
                }
                // Example: id 41 gives notification id 43, and id Int.MAX_VALUE - 2 wraps to 0.
                notificationMgr.notify(((loadedReminder.id ?: 0L) + 2).rem(Integer.MAX_VALUE).toInt(), notification)
            }
        }
        stopForeground(true)
    }

    /**
     * completeWakefulIntent runs even when handling throws. For intents started through
     * startForegroundService it has no wake lock to release.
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
