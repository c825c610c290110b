/*
 * Fills each one-line reminder widget with a single upcoming reminder, chosen from those that pass
 * PermanentNotificationService.isWithinWindow for that widget's time range. The matches are sorted
 * by fire date, and the intent's "extra_position" picks one of them by wrapping around the list.
 * The offset is not stored, so an update without it, or with a null intent, shows the earliest
 * reminder. The arrow broadcasts to LineWidgetServiceReceiver with the offset plus one, and
 * enqueueUpdate is the entry point that queues a redraw for a given offset. The count, text and
 * click targets change with whether zero, one or several reminders match.
 */
package com.cytatro.ux.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.JobIntentService
import com.cytatro.R
import com.cytatro.receiver.LineWidgetServiceReceiver
import com.cytatro.core.data.db.ReminderDatabase
import com.cytatro.ux.BZDetailsActivity
import com.cytatro.ux.MainActivity
import com.cytatro.core.data.db.Reminder
import com.cytatro.utils.DateUtils
import app.settings2.SettingsPrefs
import app.datetime.NotificationUtils.Companion.describeReminder

class LineWidgetService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        updateLineWidgets(this, intent)
    }

    companion object {

        fun updateLineWidgets(context: Context, intent: Intent?) {

            // Get all ids
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, LineWidget::class.java))

            // A single offset is applied to every line widget, because it comes from the intent
            // and not from per-widget settings.
            val position: Int = intent?.getIntExtra("extra_position", 0) ?: 0

            // Update each of the widgets
            for (appWidgetId in appWidgetIds) {
                val intentPosition = Intent(context, LineWidgetServiceReceiver::class.java)
                intentPosition.action = "com.cytatro.action_line_widget_service_receiver"
                intentPosition.putExtra("extra_position", position + 1)
                // Request code 0 with FLAG_UPDATE_CURRENT makes all widgets share one broadcast
                // PendingIntent, and each redraw rewrites its offset.
                val pendingIntentPosition = PendingIntent.getBroadcast(context, 0, intentPosition, PendingIntent.FLAG_UPDATE_CURRENT)
                val intentDetails = Intent(context, BZDetailsActivity::class.java)
                intentDetails.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // This details intent carries no reminder. Its request code is the clock modulo
                // 10000.
                val pendingIntentDetails = PendingIntent.getActivity(context, (System.currentTimeMillis() % 10000).toInt(),
                        intentDetails, 0)
                val intentMainActivity = Intent(context, MainActivity::class.java)
                intentMainActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val pendingIntentMainActivity = PendingIntent.getActivity(context, 0, intentMainActivity, 0)
                val widgetPreferencesFactory = SettingsPrefs(context)
                val widgetLayouts = widgetPreferencesFactory.getTheme(appWidgetId)
                val widgetLayout = widgetLayouts.lineWidgetLayout
                val remoteViews = RemoteViews(context.packageName,
                        widgetLayout)
                val reminderDao = ReminderDatabase.getInstance(context).reminderDao()
                val reminders = reminderDao.getReminders()
                val remindersTemp: MutableList<Reminder> = ArrayList()
                for (i in reminders.indices) {
                    // The filter runs per widget, since each widget id can have its own time
                    // range.
                    if (PermanentNotificationService.isWithinWindow(reminders[i], widgetPreferencesFactory.getTimeRange(appWidgetId)))
                        remindersTemp.add(reminders[i])
                }
                // Ascending fire date makes offset 0 the soonest matching reminder.
                remindersTemp.sortBy { it.dateFire }
                // With no matches, the count frame, the description and the arrow are hidden, and
                // a tap opens MainActivity.
                if (remindersTemp.size == 0) {
                    remoteViews.setViewVisibility(R.id.frame1, View.INVISIBLE)
                    remoteViews.setViewVisibility(R.id.text3, View.GONE)
                    remoteViews.setViewVisibility(R.id.image2, View.GONE)
                    remoteViews.setTextViewText(R.id.text2, context.getString(R.string.no_reminders))
                    remoteViews.setOnClickPendingIntent(R.id.linear1, pendingIntentMainActivity)
                } else if (remindersTemp.size == 1) {
                    remoteViews.setViewVisibility(R.id.frame1, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.text3, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.image2, View.GONE)
                    remoteViews.setTextViewText(R.id.text1, java.lang.String.format("%d", remindersTemp.size))
                    remoteViews.setTextViewText(R.id.text2, DateUtils.TimeWrapper(remindersTemp[0].dateFire)
                            .formatInHuman(context, true))
                    remoteViews.setTextViewText(R.id.text3, Reminder.describeReminder(context, remindersTemp[0]))
                    setDotColorDrawable(remoteViews, R.id.text3, remindersTemp, 0, widgetLayouts.birthdayIcon)
                    remoteViews.setOnClickPendingIntent(R.id.linear1, PermanentNotificationService.getReminderIntent(context, remindersTemp[0]))
                } else {
                    remoteViews.setViewVisibility(R.id.frame1, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.text3, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.image2, View.VISIBLE)
                    // The offset wraps around the list. For example, 3 matches with offset 4 show
                    // index 1.
                    val actualIdx: Int = position % remindersTemp.size
                    // The count badge is capped, so 150 matches display "99".
                    remoteViews.setTextViewText(R.id.text1, java.lang.String.format("%d", if (remindersTemp.size <= 99) remindersTemp.size else 99))
                    remoteViews.setTextViewText(R.id.text2, DateUtils.TimeWrapper(remindersTemp[actualIdx].dateFire).formatInHuman(context,
                            true))
                    remoteViews.setTextViewText(R.id.text3, Reminder.describeReminder(context, remindersTemp[actualIdx]))
                    setDotColorDrawable(remoteViews, R.id.text3, remindersTemp, actualIdx, widgetLayouts.birthdayIcon)
                    remoteViews.setOnClickPendingIntent(R.id.linear1, PermanentNotificationService.getReminderIntent(context, remindersTemp[actualIdx]))
                }
                // These three targets are set in every branch, even where image2 or frame1 is
                // hidden.
                remoteViews.setOnClickPendingIntent(R.id.image2, pendingIntentPosition)
                remoteViews.setOnClickPendingIntent(R.id.image1, pendingIntentDetails)
                remoteViews.setOnClickPendingIntent(R.id.frame1, pendingIntentMainActivity)
                remoteViews.setInt(R.id.image3, "setAlpha", widgetPreferencesFactory.getAlpha(appWidgetId))
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }

        /**
         * A reminder with a birth date gets the theme's birthday icon, whatever its color.
         * Otherwise color values 1 to 5 map to dot drawables, and any other value passes 0, which
         * clears the drawable. A null color leaves the view's drawable as the layout set it.
         */
        fun setDotColorDrawable(remoteViews: RemoteViews, textViewId: Int, reminders: List<Reminder>, position: Int, birthdayIcon: Int) {
            if (reminders[position].dateBirth != null) {
                remoteViews.setTextViewCompoundDrawables(textViewId, birthdayIcon, 0, 0, 0)
            } else if (reminders[position].color != null) {
                remoteViews.setTextViewCompoundDrawables(textViewId, when (reminders[position].color!!) {
                    1L -> R.drawable.list_widget_dot_blue
                    2L -> R.drawable.list_widget_dot_red
                    3L -> R.drawable.list_widget_dot_purple
                    4L -> R.drawable.list_widget_dot_orange
                    5L -> R.drawable.list_widget_dot_green
                    else -> 0
                }, 0, 0, 0)
            }
        }

        /**
         * Queues a redraw that shows the reminder at this offset in every line widget. Job id 1
         * must stay the same for all work enqueued to this service.
         */
        fun enqueueUpdate(context: Context, position: Int) {
            val intent = Intent(context, LineWidgetService::class.java)
            intent.putExtra("extra_position", position)
            JobIntentService.enqueueWork(context, LineWidgetService::class.java, 1, intent)
        }
    }
}
