/*
 * Keeps an ongoing notification that shows the user's upcoming active reminders one at a time in a
 * custom RemoteViews layout. enqueueUpdate queues work that carries a position. onHandleWork loads
 * all reminders and keeps those that isWithinWindow accepts for the configured period. It sorts
 * them by fire time and shows the one at position modulo the count. The image2 button sends a
 * broadcast to PermNotificationServiceReceiver with position + 1. A tap opens the shown reminder's
 * day through getReminderIntent, or MainActivity when none is shown. When the show setting is off,
 * the notification is cancelled instead.
 */
package com.cytatro.ux.widget

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.cytatro.core.data.db.Reminder
import app.settings2.SettingsPrefs
import app.datetime.NotificationUtils.Companion.describeReminder
import app.reminders.TimeWrapper
import com.cytatro.provider.BzzzContract
import com.cytatro.utils.DateUtils

import com.cytatro.R
import com.cytatro.receiver.PermNotificationServiceReceiver
import com.cytatro.core.data.db.ReminderDatabase
import com.cytatro.ux.BZDetailsActivity
import com.cytatro.ux.CalendarDayActivity
import com.cytatro.ux.MainActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PermanentNotificationService : JobIntentService() {

    companion object {

        /**
         * Shows or hides text1 and sets its text. The three helpers below do the same for text3,
         * text4 and text2, and each sets the text even when its view is hidden.
         */
        private fun setFirstLine(views: RemoteViews, visible: Boolean, line: String) {
            views.setViewVisibility(R.id.text1, if (visible) View.VISIBLE else View.GONE)
            views.setTextViewText(R.id.text1, line)
        }

        private fun setThirdLine(views: RemoteViews, visible: Boolean, line: String) {
            views.setViewVisibility(R.id.text3, if (visible) View.VISIBLE else View.GONE)
            views.setTextViewText(R.id.text3, line)
        }

        private fun setFourthLine(views: RemoteViews, visible: Boolean, line: String) {
            views.setViewVisibility(R.id.text4, if (visible) View.VISIBLE else View.GONE)
            views.setTextViewText(R.id.text4, line)
        }

        private fun setSecondLine(views: RemoteViews, visible: Boolean, line: String) {
            views.setViewVisibility(R.id.text2, if (visible) View.VISIBLE else View.GONE)
            views.setTextViewText(R.id.text2, line)
        }

        /**
         * Returns true when the status is NEW, SNOOZED or BZZZING and, if windowMinutes is
         * positive, the fire time also lies between the start of today and the end of the window.
         * A zero or negative window skips the time test entirely.
         */
        fun isWithinWindow(reminder: Reminder,
                           windowMinutes: Long,
                           nowTimeWrapper: TimeWrapper = TimeWrapper()): Boolean {
            var isWithinWindow = reminder.status == "NEW" || reminder.status == "SNOOZED" || reminder.status == "BZZZING"
            if (isWithinWindow && windowMinutes > 0) {
                // The lower bound is the start of today for every window size, including the ones
                // that count from now, so reminders from earlier today still pass.
                val startOfDay = TimeWrapper(nowTimeWrapper)
                startOfDay.setHour(0)
                startOfDay.setMinute(0)
                startOfDay.calendar.set(Calendar.SECOND, 0)
                var nextDay = TimeWrapper(startOfDay)
                // 1 and 2 mean "until the end of today" and "until the end of tomorrow";
                // other values below a day count from now instead of from midnight
                val offset = when (windowMinutes) {
                    // 1439 minutes after midnight is 23:59, so the end is 23:59 today; for 2, 2879
                    // minutes gives 23:59 tomorrow.
                    1L -> 1439L
                    2L -> 2879L
                    else -> {
                        // For windowMinutes 90 at 15:30, the end is 17:00 today. Values of 1440 or
                        // more count from midnight, so 1440 ends at the next midnight.
                        if (windowMinutes < 1440) {
                            nextDay = TimeWrapper(nowTimeWrapper)
                        }
                        windowMinutes
                    }
                }
                nextDay.addMillis(offset * 60000L)
                val dateTime = reminder.dateFire
                // Zeroes the milliseconds on the calendar that dateFire returns, so the comparison
                // works on whole seconds.
                dateTime.set(Calendar.MILLISECOND, 0)
                // The end bound is exclusive and the start bound is inclusive.
                val isBeforeWindow = dateTime.time.before(nextDay.calendar.time)
                val isAfterStart = !dateTime.before(startOfDay.calendar)
                isWithinWindow = isWithinWindow && isBeforeWindow && isAfterStart
            }
            return isWithinWindow
        }

        /**
         * Builds the tap action for one reminder: CalendarDayActivity, with the reminder's URI as
         * data and its fire time as a local ISO date-time string in extra_day. id!! throws if the
         * reminder has no id. Locale.US keeps the digits ASCII whatever the device locale is.
         */
        fun getReminderIntent(ctx: Context, reminder: Reminder): PendingIntent {
            val calendarDayIntent = Intent(ctx, CalendarDayActivity::class.java)
            calendarDayIntent.data = BzzzContract.Bzzz_.buildBzzzUri(reminder.id!!.toString())
            val dateTime = reminder.dateFire
            dateTime.set(Calendar.MILLISECOND, 0)
            val isoDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(dateTime.time)
            calendarDayIntent.putExtra("extra_day", isoDate)
            // The request code is the clock's last four digits. Because the data differs for each
            // reminder, intents for different reminders are not merged into one PendingIntent.
            return PendingIntent.getActivity(ctx,
                    (System.currentTimeMillis() % 10000).toInt(), calendarDayIntent, 0)
        }

        /**
         * Queues a redraw that shows the reminder at position. JobIntentService requires the same
         * job id, 2, every time work for this class is enqueued.
         */
        fun enqueueUpdate(context: Context, position: Int) {
            val intent = Intent(context, PermanentNotificationService::class.java)
            intent.putExtra("extra_position", position)
            JobIntentService.enqueueWork(context, PermanentNotificationService::class.java,
                    2, intent)
        }
    }

    override fun onHandleWork(intent: Intent) {
        val reminderFormatter = Reminder.Companion
        // A missing position means 0, the earliest reminder.
        val position = intent.getIntExtra("extra_position", 0)
        val prefs = SettingsPrefs(this)
        val builder: NotificationCompat.Builder
        val channelId = "channel_permanent_" + prefs.getChannelSuffix()
        val nm = NotificationManagerCompat.from(this)
        val layoutPrefs = prefs.getPermanentNotificationTheme()
        // Showing is on unless the setting is stored as false; otherwise the else branch cancels
        // notification 0.
        if (prefs.preferences.getBoolean("need_show_permanent_notification", true)) {
            builder = NotificationCompat.Builder(this, channelId)
            builder.setOngoing(true)

            // Hiding the icon also drops priority to MIN, while showing it uses the launcher icon
            // and MAX. Hiding is the default.
            val hide = prefs.preferences.getBoolean("need_hide_permanent_notification_icon",
                    true)
            builder.setSmallIcon(if (hide) R.drawable.ic_stat_empty else R.drawable.ic_stat_launcher_24px)
            builder.priority = if (hide) NotificationCompat.PRIORITY_MIN else NotificationCompat.PRIORITY_MAX
            builder.setCategory(NotificationCompat.CATEGORY_EVENT)
            // Later updates to the same notification do not alert again.
            builder.setOnlyAlertOnce(true)
            builder.setVisibility(NotificationCompat.VISIBILITY_SECRET)

            // From Android O, the channel's own lock-screen visibility replaces the
            // VISIBILITY_SECRET set above, but only when the channel already exists.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
                val channel1 = notificationManager.getNotificationChannel(channelId)
                if (channel1 != null) {
                    //getNotificationChannel() returns null if the channel does not exist
                    builder.setVisibility(channel1.lockscreenVisibility)
                }
            }

            val pendingIntent = PendingIntent.getActivity(this, 0,
                    Intent(this, MainActivity::class.java), 0)
            val remoteViews = RemoteViews(applicationContext.packageName,
                    layoutPrefs.permanentNotificationLayout)
            builder.setContent(remoteViews)
            val reminderPendingIntent = PendingIntent.getActivity(this,
                    (System.currentTimeMillis() % 10000).toInt(),
                    Intent(this, BZDetailsActivity::class.java),
                    PendingIntent.FLAG_CANCEL_CURRENT)
            remoteViews.setOnClickPendingIntent(R.id.image1, reminderPendingIntent)
            // Every stored reminder is tested against the configured period and then sorted by
            // fire time, so positions follow chronological order.
            val reminders = mutableListOf<Reminder>()
            for (r in ReminderDatabase.getInstance(this).reminderDao().getAll()) {
                if (isWithinWindow(r, prefs.getPermanentNotificationPeriod())) reminders += r
            }
            reminders.sortBy { it.dateFire }
            // Period 1, until the end of today, selects the layout with the today header in text2
            // and the clock time in text4. Other periods show the formatted fire time in text2 and
            // a counter in text1.
            val showRuler = prefs.getPermanentNotificationPeriod() == 1L
            val r2 = getString(R.string.today).uppercase(Locale.getDefault())
            var text = StringBuilder(r2)
            // The count is appended only for two or more reminders, giving the uppercased today
            // string followed by ": 3" for three reminders.
            if (reminders.size > 1) text.append(":").append(" ").append("" + reminders.size)
            if (showRuler) {
                when (reminders.size) {
                    // With nothing to show, text3 carries the no-reminders message with its icon
                    // cleared. The next button is hidden and a tap opens MainActivity.
                    0 -> {
                        setFirstLine(remoteViews, false, "")
                        setSecondLine(remoteViews, true, text.toString())
                        setFourthLine(remoteViews, false, "")
                        val instructions = getString(R.string.no_reminders)
                        setThirdLine(remoteViews, true, instructions)
                        remoteViews.setViewVisibility(R.id.image2, View.GONE)
                        remoteViews.setTextViewCompoundDrawables(R.id.text3, 0, 0, 0, 0)
                        builder.setContentIntent(pendingIntent)
                    }
                    1 -> {
                        // A single reminder needs no stepping, so image2 is hidden and the time
                        // goes in text4 in the device's time format.
                        val dateTime = reminders[0].dateFire
                        dateTime.set(Calendar.MILLISECOND, 0)
                        setFirstLine(remoteViews, false, "")
                        setSecondLine(remoteViews, true, text.toString())
                        val time = android.text.format.DateFormat.getTimeFormat(this)
                                .format(dateTime.time).uppercase(Locale.getDefault())
                        setFourthLine(remoteViews, true, time)
                        setThirdLine(remoteViews, true, reminderFormatter.describeReminder(this, reminders[0]))
                        remoteViews.setViewVisibility(R.id.image2, View.GONE)
                        setReminderIcon(remoteViews, R.id.text3, reminders, 0, layoutPrefs.bdayIcon)
                        builder.setContentIntent(getReminderIntent(this, reminders[0]))
                    }
                    else -> {
                        // Wraps the position into range, so position 7 with 3 reminders shows
                        // index 1. image2 stays visible so the user can keep stepping.
                        val pos = position % reminders.size
                        val dateTime = reminders[pos].dateFire
                        dateTime.set(Calendar.MILLISECOND, 0)
                        setFirstLine(remoteViews, false, "")
                        setSecondLine(remoteViews, true, text.toString())
                        val time = android.text.format.DateFormat.getTimeFormat(this)
                                .format(dateTime.time).uppercase(Locale.getDefault())
                        setFourthLine(remoteViews, true, time)
                        setThirdLine(remoteViews, true, reminderFormatter.describeReminder(this, reminders[pos]))
                        remoteViews.setViewVisibility(R.id.image2, View.VISIBLE)
                        setReminderIcon(remoteViews, R.id.text3, reminders, pos, layoutPrefs.bdayIcon)
                        builder.setContentIntent(getReminderIntent(this, reminders[pos]))
                    }
                }
            } else {
                when (reminders.size) {
                    0 -> {
                        // This is the same empty state as in the ruler layout, written out
                        // directly.
                        remoteViews.setViewVisibility(R.id.text1, View.GONE)
                        remoteViews.setTextViewText(R.id.text1, "")
                        remoteViews.setViewVisibility(R.id.text2, View.GONE)
                        remoteViews.setTextViewText(R.id.text2, "")
                        remoteViews.setViewVisibility(R.id.text4, View.GONE)
                        remoteViews.setTextViewText(R.id.text4, "")
                        val instructions = getString(R.string.no_reminders)
                        remoteViews.setViewVisibility(R.id.text3, View.VISIBLE)
                        remoteViews.setTextViewText(R.id.text3, instructions)
                        remoteViews.setViewVisibility(R.id.image2, View.GONE)
                        remoteViews.setTextViewCompoundDrawables(R.id.text3, 0, 0, 0, 0)
                        builder.setContentIntent(pendingIntent)
                    }
                    1 -> {
                        val dateTime = reminders[0].dateFire
                        // text2 shows the fire time as formatted by formatInHuman rather than as a
                        // clock time.
                        val time = DateUtils.TimeWrapper(dateTime)
                        setFirstLine(remoteViews, false, "")
                        setSecondLine(remoteViews, true,
                                time.formatInHuman(this, true))
                        setFourthLine(remoteViews, false, "")
                        setThirdLine(remoteViews, true, reminderFormatter.describeReminder(this, reminders[0]))
                        remoteViews.setViewVisibility(R.id.image2, View.GONE)
                        setReminderIcon(remoteViews, R.id.text3, reminders, 0, layoutPrefs.bdayIcon)
                        builder.setContentIntent(getReminderIntent(this, reminders[0]))
                    }
                    else -> {
                        val pos = position % reminders.size
                        val dateTime = reminders[pos].dateFire
                        val time = DateUtils.TimeWrapper(dateTime)
                        // The counter is 1-based, so index 1 of 3 reads 2/3.
                        setFirstLine(remoteViews, true,
                                String.format("%d", pos + 1) + "/" + reminders.size)
                        setSecondLine(remoteViews, true,
                                time.formatInHuman(this, true))
                        setFourthLine(remoteViews, false, "")
                        setThirdLine(remoteViews, true, reminderFormatter.describeReminder(this, reminders[pos]))
                        remoteViews.setViewVisibility(R.id.image2, View.VISIBLE)
                        setReminderIcon(remoteViews, R.id.text3, reminders, pos, layoutPrefs.bdayIcon)
                        builder.setContentIntent(getReminderIntent(this, reminders[pos]))
                    }
                }
            }

            val notification: Notification = builder.build()
            // The next-button broadcast carries position + 1. When that value comes back as the
            // position, the modulo above wraps it from the last reminder to the first.
            val intent = Intent(this, PermNotificationServiceReceiver::class.java).apply {
                action = "com.cytatro.action_perm_notification_service_receiver"
                putExtra("extra_position", position + 1)
            }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so only the latest next position is kept.
            val pendingIntentService = PendingIntent.getBroadcast(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            remoteViews.setOnClickPendingIntent(R.id.image2, pendingIntentService)
            // Id 0 is used for both notify and cancel, so each run replaces or removes the same
            // notification.
            nm.notify(0, notification)
        } else {
            nm.cancel(0)
        }
    }

    /**
     * Puts an icon to the left of the reminder text: the theme's birthday icon when dateBirth is
     * set, otherwise a colored dot for colors 1 to 5. Other color values set no drawable (0), and
     * a null color leaves the view untouched.
     */
    fun setReminderIcon(remoteViews: RemoteViews, id: Int,
                        reminders: List<Reminder>, index: Int, bDayIcon: Int) {
        if (reminders[index].dateBirth != null) {
            remoteViews.setTextViewCompoundDrawables(id,
                    bDayIcon, 0, 0, 0)
        } else {
            reminders[index].color?.let {
                val resId = when (it) {
                    1L -> R.drawable.list_widget_dot_blue
                    2L -> R.drawable.list_widget_dot_red
                    3L -> R.drawable.list_widget_dot_purple
                    4L -> R.drawable.list_widget_dot_orange
                    5L -> R.drawable.list_widget_dot_green
                    else -> 0
                }
                remoteViews.setTextViewCompoundDrawables(id,
                        resId, 0, 0, 0)
            }
        }
    }
}
