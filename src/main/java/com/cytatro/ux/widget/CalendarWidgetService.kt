/*
 * Builds the month-grid calendar widgets, where each widget shows the month that lies "position"
 * months from now. That offset is kept per widget in shared preferences under
 * "app_widget_<id>_position". An intent carrying "extra_position", such as the one
 * enqueuePositionUpdate builds, saves the new offset for its widget before every widget is
 * redrawn. The day cells come from CalendarWidgetAdapterService through a remote adapter. The
 * previous and next buttons broadcast to CalendarWidgetServiceReceiver with the offset one lower
 * or one higher. After all widgets are updated, their grids are told to reload.
 */
package com.cytatro.ux.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.JobIntentService
import com.cytatro.R
import com.cytatro.receiver.CalendarWidgetServiceReceiver
import com.cytatro.ux.CalendarDayActivity
import com.cytatro.ux.MainActivity
import com.cytatro.utils.DateUtils
import app.settings2.SettingsPrefs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarWidgetService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        updateCalendarWidgets(this, intent)
    }

    companion object {

        fun updateCalendarWidgets(context: Context, intent: Intent?) {
            // Get all ids
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetPreferencesFactory = SettingsPrefs(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, CalendarWidget::class.java))
            // The offset is written only when the intent carries "extra_position". A missing
            // widget id defaults to -1, and that value then becomes part of the preference key.
            if (intent != null && intent.hasExtra("extra_position")) {
                val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
                val position = intent.getIntExtra("extra_position", 0)
                // apply() writes to disk in the background but updates the in-memory preferences
                // at once, so the read in the loop below already sees the new offset.
                widgetPreferencesFactory.sharedPreferences
                        .edit()
                        .putInt("app_widget_" + widgetId + "_position", position)
                        .apply()
            }
            // Update each of the widgets
            for (appWidgetId in appWidgetIds) {
                val widgetLayouts = widgetPreferencesFactory.getTheme(appWidgetId)
                val remoteViews = RemoteViews(context.packageName,
                        widgetLayouts.calendarWidgetLayout)
                // Each widget reads its own offset, so paging one widget leaves the others on
                // their months; the default is 0, the current month.
                val position = widgetPreferencesFactory.sharedPreferences.getInt("app_widget_" + appWidgetId + "_position", 0)
                // Set up the collection
                val widgetService = Intent(context, CalendarWidgetAdapterService::class.java)
                // Add the app widget ID to the intent extras.
                widgetService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // The adapter service receives the same offset, so the grid cells show the month
                // named in the header.
                widgetService.putExtra("extra_position", position)
                // Intents are compared without their extras, so putting the intent's own URI into
                // its data keeps each widget's adapter intent distinct. Without it, widgets could
                // share one adapter.
                widgetService.data = Uri.parse(widgetService.toUri(Intent.URI_INTENT_SCHEME))
                remoteViews.setRemoteAdapter(R.id.grid1, widgetService)
                val viewIntent = Intent(context, CalendarDayActivity::class.java)
                val viewPendingIntent = PendingIntent.getActivity(context, 0, viewIntent, 0)
                // Set up the collection
                remoteViews.setPendingIntentTemplate(R.id.grid1, viewPendingIntent)
                // Add the PendingIntents to the buttons
                val calendarWidgetIntentNext = Intent(context, CalendarWidgetServiceReceiver::class.java)
                calendarWidgetIntentNext.action = "com.cytatro.action_next"
                // From offset 0, next carries 1 and previous carries -1. FLAG_UPDATE_CURRENT
                // refreshes these extras on the existing PendingIntent at every redraw.
                calendarWidgetIntentNext.putExtra("extra_position", position + 1)
                calendarWidgetIntentNext.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                remoteViews.setOnClickPendingIntent(R.id.btn2, PendingIntent.getBroadcast(context,
                        appWidgetId, calendarWidgetIntentNext, PendingIntent.FLAG_UPDATE_CURRENT))
                val calendarWidgetIntentPrevious = Intent(context, CalendarWidgetServiceReceiver::class.java)
                // Both request codes are the widget id, so they are equal. The different
                // actions still keep the two broadcasts separate PendingIntents.
                calendarWidgetIntentPrevious.action = "com.cytatro.action_previous"
                calendarWidgetIntentPrevious.putExtra("extra_position", position - 1)
                calendarWidgetIntentPrevious.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                remoteViews.setOnClickPendingIntent(R.id.btn1, PendingIntent.getBroadcast(context,
                        appWidgetId, calendarWidgetIntentPrevious, PendingIntent.FLAG_UPDATE_CURRENT))
                val viewIntent1 = Intent(context, CalendarDayActivity::class.java)
                // This template for grid1 is merged with the fill-in intent supplied by a tapped
                // cell, and FLAG_UPDATE_CURRENT refreshes it in place.
                val viewPendingIntent1 = PendingIntent.getActivity(context, 0, viewIntent1, PendingIntent.FLAG_UPDATE_CURRENT)
                // Set up the collection
                remoteViews.setPendingIntentTemplate(R.id.grid1, viewPendingIntent1)
                // "LLLL" is the stand-alone month name, which suits a header such as "March 2024"
                // in locales where month names inflect.
                val dateFormat = SimpleDateFormat("LLLL yyyy", Locale.getDefault())
                val calendar = Calendar.getInstance()
                // The offset is added to today's month before the day is set to 1. For example,
                // March 15 with offset -2 becomes January 1.
                calendar.add(Calendar.MONTH, position)
                calendar[Calendar.DATE] = 1
                // Setting value 1 switches week numbering to Monday starts with four minimal days
                // in the first week, the ISO rule. Otherwise the locale's defaults apply, and
                // these fields drive WEEK_OF_YEAR below.
                if (widgetPreferencesFactory.firstDayOfWeek == 1) {
                    calendar.minimalDaysInFirstWeek = 4
                    calendar.firstDayOfWeek = Calendar.MONDAY
                }
                calendar.set(Calendar.MILLISECOND, 0)
                val monthName = dateFormat.format(calendar.time)
                remoteViews.setTextViewText(R.id.text1, monthName)
                val switchMonthIntent = Intent(context, MainActivity::class.java)
                val switchMonthPendingIntent = PendingIntent.getActivity(context, 0, switchMonthIntent, 0)
                remoteViews.setOnClickPendingIntent(R.id.text1, switchMonthPendingIntent)
                // At least seven labels are expected, already ordered for the chosen first day of
                // the week.
                val daysOfWeek = DateUtils.getDaysOfWeekShort(widgetPreferencesFactory.firstDayOfWeek, context)
                remoteViews.setTextViewText(R.id.text2, daysOfWeek[0])
                remoteViews.setTextViewText(R.id.text3, daysOfWeek[1])
                remoteViews.setTextViewText(R.id.text4, daysOfWeek[2])
                remoteViews.setTextViewText(R.id.text5, daysOfWeek[3])
                remoteViews.setTextViewText(R.id.text6, daysOfWeek[4])
                remoteViews.setTextViewText(R.id.text7, daysOfWeek[5])
                remoteViews.setTextViewText(R.id.text8, daysOfWeek[6])
                remoteViews.setViewVisibility(R.id.textWeekNumber, if (widgetPreferencesFactory.showWeekNumbers()) View.VISIBLE else View.GONE)
                remoteViews.setViewVisibility(R.id.linearWeekNumbers, if (widgetPreferencesFactory.showWeekNumbers()) View.VISIBLE else View.GONE)
                // This is the week of the month's first day, and the rows below add 1 to 5 to it.
                val weekOfRow = calendar[Calendar.WEEK_OF_YEAR]
                remoteViews.setTextViewText(R.id.textWeekNumber1, java.lang.String.format("%d", weekOfRow))
                // Under ISO rules, January 1 can fall in the last week of the previous year.
                // January 1, 2021 is a Friday in week 53, so the following rows are labeled 1
                // through 5 instead of 54 onward.
                if (calendar[Calendar.MONTH] == Calendar.JANUARY && weekOfRow > 50) {
                    remoteViews.setTextViewText(R.id.textWeekNumber2, java.lang.String.format("%d", 1))
                    remoteViews.setTextViewText(R.id.textWeekNumber3, java.lang.String.format("%d", 2))
                    remoteViews.setTextViewText(R.id.textWeekNumber4, java.lang.String.format("%d", 3))
                    remoteViews.setTextViewText(R.id.textWeekNumber5, java.lang.String.format("%d", 4))
                    remoteViews.setTextViewText(R.id.textWeekNumber6, java.lang.String.format("%d", 5))
                } else {
                    remoteViews.setTextViewText(R.id.textWeekNumber2, java.lang.String.format("%d", weekOfRow + 1))
                    remoteViews.setTextViewText(R.id.textWeekNumber3, java.lang.String.format("%d", weekOfRow + 2))
                    remoteViews.setTextViewText(R.id.textWeekNumber4, java.lang.String.format("%d", weekOfRow + 3))
                    remoteViews.setTextViewText(R.id.textWeekNumber5, java.lang.String.format("%d", weekOfRow + 4))
                    remoteViews.setTextViewText(R.id.textWeekNumber6, java.lang.String.format("%d", weekOfRow + 5))
                }
                // Background alpha is stored per widget id, like the theme.
                remoteViews.setInt(R.id.image1, "setAlpha", widgetPreferencesFactory.getAlpha(appWidgetId))
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
            // Update the collection
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.grid1)
        }

        /**
         * Queues an offset change for one widget, which updateCalendarWidgets saves before the
         * redraw. Job id 5 must stay the same for every enqueueWork call to this service class.
         */
        fun enqueuePositionUpdate(context: Context, position: Int, appWidgetId: Int) {
            val intent = Intent(context, CalendarWidgetService::class.java)
            intent.putExtra("extra_position", position)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            JobIntentService.enqueueWork(context, CalendarWidgetService::class.java, 5, intent)
        }
    }
}
