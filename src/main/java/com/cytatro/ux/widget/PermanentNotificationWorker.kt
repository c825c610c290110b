/*
 * Builds and posts the persistent notification that shows one reminder at a time, or cancels it
 * when the user has turned it off. Settings from SettingsPrefs choose the channel, light or dark
 * layout, icon, priority and the time filter applied to the reminders. The filtered, date-sorted
 * reminders fill a RemoteViews layout: a filter value of 1 gives a TODAY header with times, other
 * values give dates, and with several matches the input position picks the one shown. A broadcast
 * attached to image2 carries the next position, and setDotColor marks each shown reminder with a
 * cake or coloured dot.
 */
package com.cytatro.ux.widget

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.datetime.NotificationUtils.Companion.describeReminder
import app.datetime.NotificationUtils.Companion.formatDate
import app.decor.DialogFactory
import app.reminder.data.FilterUseCase
import app.reminders.DateTimeFacade
import app.reminders.TimeFormatStyle
import app.reminders.TimeWrapper
import app.settings2.SettingsPrefs
import app.widget2.WidgetUtils
import com.cytatro.R
import com.cytatro.core.data.db.Reminder
import com.cytatro.receiver.PermNotificationServiceReceiver
import com.cytatro.ux.BZDetailsActivity
import com.cytatro.ux.MainActivity

class PermanentNotificationWorker(
    context: Context,
    params: WorkerParameters,
    private val dateService: DateTimeFacade,
    private val filterUC: FilterUseCase
) : CoroutineWorker(context, params) {
    private val appContext = context.applicationContext
    private val preferences = SettingsPrefs(appContext)

    override suspend fun doWork(): Result {
        val position = inputData.getInt("extra_position", 0)
        val p = appContext
        val defaultSharedPreferences = preferences.prefs
        // The channel version is part of the id, so a new version posts to a different channel.
        val channelId = "channel_permanent_${preferences.getChannelsVersion()}"
        // Any stored value other than DARK, including the LIGHT default, picks the light layout
        // and the black cake icon.
        val theme = defaultSharedPreferences.getString("permanent_notification_theme_v2", "LIGHT")!!
        val dark = theme == "DARK"
        val layoutId = if (dark) R.layout.notification_permanent_dark else R.layout.notification_permanent_light
        val dotResId = if (dark) R.drawable.ic_cake_white_24px else R.drawable.ic_cake_black_24px

        val show = defaultSharedPreferences.getBoolean("need_show_permanent_notification", true)
        // When turned off, the notification posted under id -2 is removed and nothing is built.
        if (!show) {
            NotificationManagerCompat.from(p).cancel(-2)
            return Result.success()
        }

        val builder = NotificationCompat.Builder(p, channelId)
        // Hiding the icon pairs the empty status icon with minimum priority; showing it pairs the
        // launcher icon with maximum priority.
        val hideNotificationIcon = defaultSharedPreferences.getBoolean("need_hide_permanent_notification_icon", true)
        val smallIc = if (hideNotificationIcon) R.drawable.ic_stat_empty else R.drawable.ic_stat_launcher_24px
        builder.setSmallIcon(smallIc)
        val priority = if (hideNotificationIcon) NotificationCompat.PRIORITY_MIN else NotificationCompat.PRIORITY_MAX
        builder.setPriority(priority)
        builder.setCategory(NotificationCompat.CATEGORY_EVENT)
        // Each run re-posts the same id, so this keeps updates after the first one from alerting
        // again.
        builder.setOnlyAlertOnce(true)
        // Stays -1 below API 26 or when the channel does not exist yet; otherwise it copies the
        // channel's lock-screen visibility.
        var privateVisibility = -1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationManager = p.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = mNotificationManager.getNotificationChannel(channelId)
            if (channel != null) privateVisibility = channel.getLockscreenVisibility()
        }
        builder.setVisibility(privateVisibility)
        val viewIntent = Intent(p, MainActivity::class.java)
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // From Android S on a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is set
        // there and no flags are set before.
        val pendingIntent = PendingIntent.getActivity(p, 0, viewIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        val content = RemoteViews(applicationContext.packageName, layoutId)
        builder.setContent(content)

        val detailsIntent = Intent(p, BZDetailsActivity::class.java)
        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Shares request code 0 with the main pending intent, but the two target different
        // activities, so they stay separate.
        content.setOnClickPendingIntent(R.id.image1, PendingIntent.getActivity(p, 0, detailsIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0))

        // The time filter is read from preferences with default 1 and each loaded reminder is kept
        // only if it matches it.
        val reminders = filterUC.loadReminders(WidgetUtils.Quaternary).filter {
            DialogFactory.matchesFilter(it, defaultSharedPreferences.getInt("permanent_notification_time_filter", 1))
        }.toMutableList()
        // The list is not reassigned, so the order comes from sortByDate changing the mutable copy
        // itself.
        dateService.sortByDate(reminders)
        // A filter value of 1 selects the today layout; every other value selects the dated layout
        // below.
        val needToday = defaultSharedPreferences.getInt("permanent_notification_time_filter", 1) == 1
        val map = p.getString(R.string.today).uppercase()
        val header = StringBuilder(map)
        // The count appears only for two or more reminders, e.g. three give "TODAY: 3", while zero
        // or one give just "TODAY".
        if (reminders.size > 1) header.append(": ").append(reminders.size.toString() + "")
        if (needToday) {
            if (reminders.isEmpty()) {
                DialogFactory.setCaption(content, false, "")
                DialogFactory.setHeader(content, true, header.toString())
                DialogFactory.setSubtitle(content, false, "")
                DialogFactory.setTitle(content, p.getString(R.string.no_reminders))
                content.setViewVisibility(R.id.image2, View.GONE)
                // Resource 0 clears the dot beside the title.
                helper.setDrawable(content, R.id.text3, 0)
                builder.setContentIntent(pendingIntent)
            } else if (reminders.size == 1) {
                val dateTime = TimeWrapper(reminders[0].dateFire)
                DialogFactory.setCaption(content, false, "")
                DialogFactory.setHeader(content, true, header.toString())
                DialogFactory.setSubtitle(content, true, dateService.formatTime(dateTime, TimeFormatStyle.TIME))
                DialogFactory.setTitle(content, Reminder.describeReminder(p, reminders[0]))
                content.setViewVisibility(R.id.image2, View.GONE)
                setDotColor(content, reminders, 0, dotResId)
                builder.setContentIntent(DialogFactory.createContentIntent(p, reminders[0]))
            } else {
                // The position wraps around the list, e.g. position 7 with 3 reminders shows index
                // 1.
                val index = position % reminders.size
                val dateTime = TimeWrapper(reminders[index].dateFire)
                DialogFactory.setCaption(content, false, "")
                DialogFactory.setHeader(content, true, header.toString())
                DialogFactory.setSubtitle(content, true, dateService.formatTime(dateTime, TimeFormatStyle.TIME))
                DialogFactory.setTitle(content, Reminder.describeReminder(p, reminders[index]))
                // The paging button is visible only when there is more than one reminder to step
                // through.
                content.setViewVisibility(R.id.image2, View.VISIBLE)
                setDotColor(content, reminders, index, dotResId)
                builder.setContentIntent(DialogFactory.createContentIntent(p, reminders[index]))
            }
        } else {
            // In the dated layout an empty list hides the header too, not just caption and
            // subtitle.
            if (reminders.isEmpty()) {
                DialogFactory.setCaption(content, false, "")
                DialogFactory.setHeader(content, false, "")
                DialogFactory.setSubtitle(content, false, "")
                DialogFactory.setTitle(content, p.getString(R.string.no_reminders))
                content.setViewVisibility(R.id.image2, View.GONE)
                helper.setDrawable(content, R.id.text3, 0)
                builder.setContentIntent(pendingIntent)
            } else if (reminders.size == 1) {
                val dateTime = TimeWrapper(reminders[0].dateFire)
                DialogFactory.setCaption(content, false, "")
                // The header shows the reminder's date with the full month and no weekday instead
                // of a time subtitle.
                DialogFactory.setHeader(content, true, formatDate(dateService, dateTime, fullMonth = true, dayOfWeek = false))
                DialogFactory.setSubtitle(content, false, "")
                DialogFactory.setTitle(content, Reminder.describeReminder(p, reminders[0]))
                content.setViewVisibility(R.id.image2, View.GONE)
                setDotColor(content, reminders, 0, dotResId)
                builder.setContentIntent(DialogFactory.createContentIntent(p, reminders[0]))
            } else {
                val index = position % reminders.size
                // The caption numbers from 1, e.g. index 1 of 3 reminders reads "2/3".
                val caption = "%d".format(index + 1) + "/" + reminders.size
                val dateTime = TimeWrapper(reminders[index].dateFire)
                DialogFactory.setCaption(content, true, caption)
                DialogFactory.setHeader(content, true, formatDate(dateService, dateTime, true, false))
                DialogFactory.setSubtitle(content, false, "")
                DialogFactory.setTitle(content, Reminder.describeReminder(p, reminders[index]))
                content.setViewVisibility(R.id.image2, View.VISIBLE)
                setDotColor(content, reminders, index, dotResId)
                builder.setContentIntent(DialogFactory.createContentIntent(p, reminders[index]))
            }
        }

        val notification = builder.build()
        val mIntent = Intent(p, PermNotificationServiceReceiver::class.java)
        mIntent.setAction("com.cytatro.action_perm_notification_service_receiver")
        // The broadcast carries the next position, so a tap on image2 asks for the reminder after
        // the one shown.
        mIntent.putExtra("extra_position", position + 1)
        // FLAG_UPDATE_CURRENT makes the existing broadcast PendingIntent with request code 0 carry
        // this run's new extra instead of an older one.
        val receiverFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val mPendingIntent = PendingIntent.getBroadcast(p, 0, mIntent, receiverFlags)
        content.setOnClickPendingIntent(R.id.image2, mPendingIntent)
        // The same id -2 used for cancelling, so each run replaces the earlier notification.
        NotificationManagerCompat.from(p).notify(-2, notification)
        return Result.success()
    }

    companion object {
        /**
         * A single DialogFactory in the companion sets the dot drawable for every run.
         */
        private val helper = DialogFactory(28, 0)

        /**
         * A reminder with a dateBirth always gets the theme's cake icon, whatever its color.
         */
        fun setDotColor(content: RemoteViews?, reminders: MutableList<com.cytatro.core.data.db.Reminder>, index: Int, dotResId: Int
        ) {
            if (reminders[index].dateBirth != null) {
                helper.setDrawable(content, R.id.text3, dotResId)
                return
            }
            // Without a birth date and with a null color the method returns early, leaving
            // whatever drawable was set before.
            val color = reminders[index].color ?: return
            // Colors 1 to 5 map to blue, red, purple, orange and green dots, e.g. 2L gives red;
            // any other value maps to 0, which clears the dot.
            val dotDrawableId = when (color) {
                5L -> R.drawable.list_widget_dot_green
                2L -> R.drawable.list_widget_dot_red
                4L -> R.drawable.list_widget_dot_orange
                1L -> R.drawable.list_widget_dot_blue
                3L -> R.drawable.list_widget_dot_purple
                else -> 0
            }
            helper.setDrawable(content, R.id.text3, dotDrawableId)
        }
    }
}
