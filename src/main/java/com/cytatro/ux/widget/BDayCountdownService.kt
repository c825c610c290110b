/*
 * Redraws every birthday countdown widget from the stored birthday reminders, either on request
 * through onHandleWork or by a direct call to updateAllWidgets. For each widget id, the reminder
 * with the earliest fire date is shown: its description, formatted birth date, days-left text and,
 * when the birth year is known, the age it will reach. Each widget's layout theme and background
 * alpha are read from SettingsPrefs for that id. Tapping opens BDayDetailsActivity with the
 * reminder serialized as JSON in the "extra_birthday" extra. When there are no birthday reminders,
 * the blank layout is used instead.
 */
package com.cytatro.ux.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.JobIntentService
import com.cytatro.R
import com.cytatro.core.data.db.ReminderDatabase
import com.cytatro.ux.BDayDetailsActivity
import com.google.gson.GsonBuilder
import app.reminders.TimeWrapper
import app.settings2.SettingsPrefs
import com.bumptech.glide.manager.a_2
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.provider.BzzzContract
import com.cytatro.utils.DateUtils
import java.util.Calendar
import java.util.GregorianCalendar

class BDayCountdownService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        updateAllWidgets(this)
    }

    companion object {
        fun updateAllWidgets(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, BDayCountdownWidget::class.java))
            for (appWidgetId in appWidgetIds) {
                val intentDetails = Intent(context, BDayDetailsActivity::class.java)
                intentDetails.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val reminder = a_2.r(context, TimeWrapper())
                // Dates are written as "yyyy-MM-dd'T'HH:mm:ss", and Calendar fields go through
                // CalendarAdapter. serializeSpecialFloatingPointValues lets NaN or Infinity values
                // be written instead of making Gson throw.
                val gson = GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .serializeSpecialFloatingPointValues()
                        .registerTypeAdapter(Calendar::class.java, CalendarAdapter())
                        .registerTypeAdapter(GregorianCalendar::class.java, CalendarAdapter())
                        .create()
                intentDetails.putExtra("extra_birthday", gson.toJson(reminder))
                // The request code is the current time modulo 10000, so it falls in 0..9999. With
                // flags 0, this PendingIntent is attached only to image1, and only in the blank
                // layout.
                val pendingIntentDetails = PendingIntent.getActivity(context, (System.currentTimeMillis() % 10000).toInt(),
                        intentDetails, 0)
                val widgetPreferencesFactory = SettingsPrefs(context)
                val widgetLayouts = widgetPreferencesFactory.getTheme(appWidgetId)
                val reminders = ReminderDatabase.getInstance(context).reminderDao().getBirthdayReminders()
                // Only reminders[0] is shown, so sorting by fire date decides which
                // birthday appears.
                reminders.sortBy { it.dateFire }
                // The same emptiness test chooses both the layout and which click targets are
                // wired, so the view ids used below must exist in the chosen layout.
                val layout = if (reminders.isEmpty()) widgetLayouts.bdayCountdownBlankWidgetLayout else widgetLayouts.bdayCountdownWidgetLayout
                val remoteViews = RemoteViews(context.packageName, layout)
                if (reminders.isEmpty()) {
                    remoteViews.setOnClickPendingIntent(R.id.image1, pendingIntentDetails)
                } else {
                    val reminderFirst = reminders[0]
                    val intentDetailsIntent = Intent(context, BDayDetailsActivity::class.java)
                    // The details URI is built from the reminder id, and a null id throws
                    // NullPointerException here.
                    intentDetailsIntent.data = BzzzContract.Bzzz_.buildBzzzUri("" + reminderFirst.id!!)
                    val gsonDetails = GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .serializeSpecialFloatingPointValues()
                            .registerTypeAdapter(Calendar::class.java, CalendarAdapter())
                            .registerTypeAdapter(GregorianCalendar::class.java, CalendarAdapter())
                            .create()
                    intentDetailsIntent.putExtra("extra_birthday", gsonDetails.toJson(reminderFirst))
                    intentDetailsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // FLAG_CANCEL_CURRENT replaces any matching PendingIntent, so the tap carries
                    // the JSON of the reminder shown now rather than stale extras.
                    val pendingIntentDetailsIntent = PendingIntent.getActivity(context, (System.currentTimeMillis() % 10000).toInt(),
                            intentDetailsIntent, PendingIntent.FLAG_CANCEL_CURRENT)

                    // This changes the reminder's birth Calendar in place, after it was already
                    // serialized above.
                    reminderFirst.dateBirth!!.set(Calendar.MILLISECOND, 0)
                    // A stored birth year of 1000 or below counts as "no year", and hides the age
                    // views text4 and text5.
                    val hasYear = reminderFirst.dateBirth!!.get(Calendar.YEAR) > 1000
                    // For example, a birth year of 1990 with a fire date in 2025 gives 35, which
                    // is the age shown in text5.
                    val yearsDifference = reminderFirst.dateFire.get(Calendar.YEAR) - reminderFirst.dateBirth!!.get(Calendar.YEAR)
                    val dueDate = DateUtils.TimeWrapper(reminderFirst.dateBirth!!).formatBirthday(context)
                    // Local midnight today is the base, so the count is in calendar days and not
                    // in hours from now.
                    val cal = Calendar.getInstance()
                    cal[Calendar.HOUR_OF_DAY] = 0
                    cal[Calendar.MINUTE] = 0
                    cal[Calendar.SECOND] = 0
                    cal[Calendar.MILLISECOND] = 0
                    val now = cal.time
                    // The millisecond difference is divided by 86,400,000 and truncated. A fire
                    // time of 09:00 tomorrow is 33 hours after midnight, which gives 1.
                    val daysFromNow = ((reminderFirst.dateFire.time.time
                            - now.time) / (1000 * 60 * 60 * 24)).toInt()
                    // A result of 0 shows "today" and 1 shows "tomorrow". Any other value,
                    // including a negative one, uses the plural days-left string.
                    val daysLeft = when (daysFromNow) {
                        0 -> context.getString(R.string.today)
                        1 -> context.getString(R.string.tomorrow)
                        else -> context.resources.getQuantityString(R.plurals.x_days_left, daysFromNow,
                                java.lang.String.format("%d", daysFromNow))
                    }

                    remoteViews.setTextViewText(R.id.text1, reminderFirst.description)
                    remoteViews.setTextViewText(R.id.text2, dueDate)
                    remoteViews.setTextViewText(R.id.text3, daysLeft)
                    remoteViews.setViewVisibility(R.id.text4, if (hasYear) android.view.View.VISIBLE else android.view.View.GONE)
                    remoteViews.setViewVisibility(R.id.text5, if (hasYear) android.view.View.VISIBLE else android.view.View.GONE)
                    remoteViews.setTextViewText(R.id.text5, java.lang.String.format("%d", yearsDifference))
                    remoteViews.setOnClickPendingIntent(R.id.linear1, pendingIntentDetailsIntent)
                }
                // The alpha is applied in both branches, so image3 must exist in both the blank
                // and the full layout.
                remoteViews.setInt(R.id.image3, "setAlpha", widgetPreferencesFactory.getAlpha(appWidgetId))
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

}
