package app.widget2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.reminder.data.FilterUseCase
import app.reminder.data.ReminderFilterKind
import app.reminders.DateTimeFacade
import app.reminders.TimeWrapper
import app.settings2.SettingsPrefs
import alarms.AlarmUtils
import com.cytatro.R
import com.cytatro.core.data.db.Reminder
import com.cytatro.receiver.LineWidgetServiceReceiver
import com.cytatro.ux.BZDetailsActivity
import com.cytatro.ux.MainActivity
import com.cytatro.ux.widget.LineWidget
import com.cytatro.ux.widget.LineWidgetWorker

/**
 * Draws the line widgets: each shows one reminder at a time from its own time window, with the
 * count of reminders in the window. A shared position, moved on by the widget's next arrow,
 * cycles through them.
 */
class WidgetUtils {

    /**
     * Redraws every line widget at [position]. Reminders are the active ones, sorted by fire time
     * and kept when they fire within the widget's time range (a range of 0 or less keeps all).
     */
    suspend fun updateLineWidgets(context: Context, dateService: DateTimeFacade, filterUC: FilterUseCase, position: Int) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, LineWidget::class.java))
        if (appWidgetIds.isEmpty()) return
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        // All line widgets share one offset, so one "next" intent carrying offset + 1 serves them all.
        val nextIntent = Intent(context, LineWidgetServiceReceiver::class.java)
            .setAction("com.cytatro.action_line_widget_service_receiver")
            .putExtra("extra_position", position + 1)
        val nextPending = PendingIntent.getBroadcast(context, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT or flags)
        val addPending = PendingIntent.getActivity(context, 0,
            Intent(context, BZDetailsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags)
        val mainPending = PendingIntent.getActivity(context, 0,
            Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags)
        val prefs = SettingsPrefs(context)
        val all = filterUC.loadReminders(Quaternary)
        for (appWidgetId in appWidgetIds) {
            val theme = AlarmUtils.getWidgetTheme(prefs, appWidgetId)
            val remoteViews = RemoteViews(context.packageName, theme.lineWidgetLayout)
            val range = AlarmUtils.getTimeRange(prefs, appWidgetId)
            val reminders = all.filter { isInTimeRange(it, range) }.toMutableList()
            dateService.sortByDate(reminders)
            if (reminders.isEmpty()) {
                // Nothing to show: the count and the text go away and a tap opens the main screen.
                remoteViews.setViewVisibility(R.id.frame1, View.INVISIBLE)
                remoteViews.setViewVisibility(R.id.text3, View.GONE)
                remoteViews.setViewVisibility(R.id.image2, View.GONE)
                remoteViews.setTextViewText(R.id.text2, context.getString(R.string.no_reminders))
                remoteViews.setOnClickPendingIntent(R.id.linear1, mainPending)
            } else {
                // The offset wraps around the list: offset 7 with 3 reminders shows index 1.
                val reminder = reminders[position % reminders.size]
                remoteViews.setViewVisibility(R.id.frame1, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.text3, View.VISIBLE)
                // With a single reminder there is nothing to cycle, so the next arrow is hidden.
                remoteViews.setViewVisibility(R.id.image2, if (reminders.size > 1) View.VISIBLE else View.GONE)
                // The badge is capped at two digits.
                remoteViews.setTextViewText(R.id.text1, String.format("%d", minOf(reminders.size, 99)))
                remoteViews.setTextViewText(R.id.text2,
                    dateService.formatDate(TimeWrapper(reminder.dateFire), false, false, false, true, true, true, false))
                remoteViews.setTextViewText(R.id.text3, reminder.description ?: "")
                remoteViews.setTextViewCompoundDrawables(R.id.text3, dotDrawable(reminder, theme.birthdayIcon), 0, 0, 0)
                remoteViews.setOnClickPendingIntent(R.id.linear1, mainPending)
            }
            remoteViews.setOnClickPendingIntent(R.id.image2, nextPending)
            remoteViews.setOnClickPendingIntent(R.id.image1, addPending)
            remoteViews.setOnClickPendingIntent(R.id.frame1, mainPending)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    /** A birthday shows the theme's cake; colours 1 to 5 pick a dot; anything else shows none. */
    private fun dotDrawable(reminder: Reminder, birthdayIcon: Int): Int = when {
        reminder.dateBirth != null -> birthdayIcon
        else -> when (reminder.color) {
            1L -> R.drawable.list_widget_dot_blue
            2L -> R.drawable.list_widget_dot_red
            3L -> R.drawable.list_widget_dot_purple
            4L -> R.drawable.list_widget_dot_orange
            5L -> R.drawable.list_widget_dot_green
            else -> 0
        }
    }

    companion object {
        /** Every reminder, for the month grid. */
        @JvmField
        val reminderFilter = ReminderFilterKind.ALL

        /** The reminders still to fire (new, snoozed or ringing), for widgets and the notification. */
        @JvmField
        val Quaternary = ReminderFilterKind.ACTIVE

        /** Every reminder, to pick those due on a day. */
        @JvmField
        val Quinary = ReminderFilterKind.ALL

        /** Whether [reminder] fires within [rangeMinutes] from now; a range of 0 or less takes all. */
        @JvmStatic
        fun isInTimeRange(reminder: Reminder, rangeMinutes: Long): Boolean {
            if (rangeMinutes <= 0) return true
            val until = System.currentTimeMillis() + rangeMinutes * 60_000L
            return reminder.dateFire.timeInMillis <= until
        }

        /** Redraws the line widgets at [position] in the background. */
        @JvmStatic
        fun enqueueLineWidgetWork(position: Int, context: Context) {
            val request = OneTimeWorkRequest.Builder(LineWidgetWorker::class.java)
                .setInputData(Data.Builder().putInt("extra_position", position).build())
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
