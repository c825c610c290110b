/*
 * Redraws the header of every placed list widget and connects its list to
 * ListWidgetAdapterService, then tells the widget manager to reload each list's data.
 * updateWidgets does all of this and can be called directly; onHandleWork just runs it on the
 * background work queue. Each widget gets its own layout and alpha from SettingsPrefs, looked up
 * by its widget id.
 */
package com.cytatro.ux.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import androidx.core.app.JobIntentService

import app.settings2.SettingsPrefs

import com.cytatro.R
import com.cytatro.ux.BZDetailsActivity
import com.cytatro.ux.CalendarDayActivity
import com.cytatro.ux.MainActivity

import java.text.SimpleDateFormat
import java.util.Date

class ListWidgetService : JobIntentService() {

    companion object {

        @JvmStatic
        fun updateWidgets(ctx: Context) {
            val widgetManager = AppWidgetManager.getInstance(ctx)
            val appWidgetIds = widgetManager.getAppWidgetIds(ComponentName(ctx, ListWidget::class.java))
            for (aAppWidgetIds in appWidgetIds) {
                // The request code is the last four digits of the clock (1712345678901 % 10000 =
                // 8901), and FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent before
                // this one is created.
                val reminderPendingIntent = PendingIntent.getActivity(ctx,
                        (System.currentTimeMillis() % 10000).toInt(),
                        Intent(ctx, BZDetailsActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }, PendingIntent.FLAG_CANCEL_CURRENT)
                val pendingIntent = PendingIntent.getActivity(ctx, 0,
                        Intent(ctx, MainActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }, 0)

                val preferences = SettingsPrefs(ctx)
                val layoutPrefs = preferences.getTheme(aAppWidgetIds)
                val listWidgetLayout = layoutPrefs.listWidgetLayout
                val rv = RemoteViews(ctx.packageName, listWidgetLayout)

                val serviceIntent = Intent(ctx, ListWidgetAdapterService::class.java)
                serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, aAppWidgetIds)
                // Intent comparison ignores extras, so the intent's own URI, which includes the
                // widget id extra, is put into its data to make each widget's adapter intent
                // distinct.
                serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))

                rv.setRemoteAdapter(R.id.list1, serviceIntent)

                // Clicks on list rows go through this template, with each row's fill-in intent
                // merged into it.
                rv.setPendingIntentTemplate(R.id.list1, PendingIntent.getActivity(ctx, 0,
                        Intent(ctx, CalendarDayActivity::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT))
                // Asks the platform for the locale's order of weekday, day and full month name, so
                // the header follows local conventions.
                val f = android.text.format.DateFormat.getBestDateTimePattern(
                        ctx.resources.configuration.locale, "EEEE, d MMMM")
                val sdf = SimpleDateFormat(f)
                val today = Date(System.currentTimeMillis())
                rv.setTextViewText(R.id.text1, sdf.format(today))
                rv.setOnClickPendingIntent(R.id.image1, reminderPendingIntent)
                rv.setOnClickPendingIntent(R.id.text1, pendingIntent)
                rv.setInt(R.id.image3, "setAlpha", preferences.getAlpha(aAppWidgetIds))

                widgetManager.updateAppWidget(aAppWidgetIds, rv)
            }
            // This runs once for all ids after the loop, so every widget's list fetches its rows
            // again through the adapter service.
            widgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.list1)
        }
    }

    override fun onHandleWork(intent: Intent) {
        updateWidgets(this)
    }
}
