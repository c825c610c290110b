/*
 * Opens app screens and redraws the app's three kinds of home-screen widgets. An instance's kind
 * picks which activity start opens and which worker enqueue queues. update draws the birthday
 * countdown widgets from the reminders that FilterUseCase loads. The companion draws the calendar
 * and list widgets with RemoteViews and points each one at its adapter service. It keeps each
 * calendar widget's month offset in SharedPreferences under "app_widget_<id>_position" and reads
 * each widget's theme from "app_widget_<id>_theme".
 */
package app.decor

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.reminder.data.FilterUseCase
import app.reminder.data.ReminderFilterKind
import app.reminders.DateTimeFacade
import app.reminders.WeekdayNameFormatter
import app.settings2.SettingsPrefs
import app.widget3.WidgetTheme
import com.cytatro.R
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.receiver.CalendarWidgetServiceReceiver
import com.cytatro.ux.BDayDetailsActivity
import com.cytatro.ux.BZDetailsActivity
import com.cytatro.ux.CalendarDayActivity
import com.cytatro.ux.MainActivity
import com.cytatro.ux.imprt.MainImportActivity
import com.cytatro.ux.settings.SubscriptionActivity
import com.cytatro.ux.sync.SyncAuthActivity
import com.cytatro.ux.widget.BDayCountdownWidget
import com.cytatro.ux.widget.BDayCountdownWorker
import com.cytatro.ux.widget.CalendarWidget
import com.cytatro.ux.widget.CalendarWidgetAdapterService
import com.cytatro.ux.widget.CalendarWidgetWorker
import com.cytatro.ux.widget.ListWidget
import com.cytatro.ux.widget.ListWidgetAdapterService
import com.cytatro.ux.widget.ListWidgetWorker
import com.google.gson.GsonBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The companion of several screens and widget workers, told apart by [kind]: 20 opens the
 * subscription screen, 21 the sync sign-in, 22 the import screen; 24 draws the birthday countdown
 * widgets, 26 the calendar widgets and 28 the list widgets, each through its worker.
 */
class BDayCountdownUpdater(val kind: Int, @Suppress("UNUSED_PARAMETER") unused: Int) {

    /** Opens this companion's screen. */
    fun start(context: Context) {
        // Any kind other than 20 or 21, including the widget kinds, falls through to the import
        // screen.
        val target = when (kind) {
            20 -> SubscriptionActivity::class.java
            21 -> SyncAuthActivity::class.java
            else -> MainImportActivity::class.java
        }
        context.startActivity(Intent(context, target))
    }

    /** Queues one redraw of this companion's widgets. */
    fun enqueue(context: Context) {
        // Likewise, any kind other than 24 or 26 queues ListWidgetWorker.
        val worker = when (kind) {
            24 -> BDayCountdownWorker::class.java
            26 -> CalendarWidgetWorker::class.java
            else -> ListWidgetWorker::class.java
        }
        // Each call queues a fresh one-time request with no input data, so two calls give two
        // redraws.
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(worker).build())
    }

    /**
     * Redraws every birthday countdown widget with the next birthday: its name, day, the days left
     * and the age it brings (hidden when the birth year is unknown). With no birthday a tap opens
     * a new one.
     */
    suspend fun update(context: Context, dateService: DateTimeFacade, filterUC: FilterUseCase): Any {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, BDayCountdownWidget::class.java))
        // If no widget is placed, nothing is loaded and the method returns at once.
        if (appWidgetIds.isEmpty()) return Unit
        val prefs = SettingsPrefs(context)
        // A mutable copy is handed to sortByDate. After sorting, the first entry is drawn on every
        // widget; an empty result selects the blank layout instead.
        val birthdays = filterUC.loadReminders(ReminderFilterKind.BIRTHDAY_ALL).toMutableList()
        dateService.sortByDate(birthdays)
        val first = birthdays.firstOrNull()
        for (appWidgetId in appWidgetIds) {
            val theme = themeOf(prefs, appWidgetId)
            // Both pending intents built from this use the widget id as request code, so each
            // widget keeps its own pending intent even though the intents are otherwise alike.
            val details = Intent(context, BDayDetailsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val remoteViews: RemoteViews
            if (first == null) {
                remoteViews = RemoteViews(context.packageName, theme.bdayCountdownBlankWidgetLayout)
                remoteViews.setOnClickPendingIntent(R.id.image1,
                    PendingIntent.getActivity(context, appWidgetId, details, PendingIntent.FLAG_UPDATE_CURRENT or immutable()))
            } else {
                remoteViews = RemoteViews(context.packageName, theme.bdayCountdownWidgetLayout)
                // The birthday travels as JSON built by gson(), whose CalendarAdapter writes the
                // Calendar fields.
                details.putExtra("extra_birthday", gson().toJson(first))
                // Extras take no part in matching pending intents; the intent's own URI as data
                // keeps each birthday's intent apart.
                details.data = Uri.parse(details.toUri(Intent.URI_INTENT_SCHEME))
                val birth = first.dateBirth
                // A birth year of 1000 or less counts as no year: the date is shown without a year
                // and the age views are hidden.
                val hasYear = birth != null && birth.get(Calendar.YEAR) > 1000
                val today = Calendar.getInstance()
                today.set(Calendar.HOUR_OF_DAY, 0)
                today.set(Calendar.MINUTE, 0)
                today.set(Calendar.SECOND, 0)
                today.set(Calendar.MILLISECOND, 0)
                // Counts whole days from midnight today to the fire time, truncated by integer
                // division. A fire time three days ahead at 09:00 gives (3 × 86,400,000 +
                // 32,400,000) / 86,400,000 = 3. Any time later today gives 0, which is shown as
                // today.
                val daysFromNow = ((first.dateFire.timeInMillis - today.timeInMillis) / 86_400_000L).toInt()
                val daysLeft = when (daysFromNow) {
                    0 -> context.getString(R.string.today)
                    1 -> context.getString(R.string.tomorrow)
                    else -> context.resources.getQuantityString(R.plurals.x_days_left, daysFromNow, String.format("%d", daysFromNow))
                }
                remoteViews.setTextViewText(R.id.text1, first.description ?: "")
                // Shows the birth date when there is one and the fire date otherwise; the year is
                // included only when hasYear holds.
                remoteViews.setTextViewText(R.id.text2,
                    SimpleDateFormat(if (hasYear) "dd MMM yyyy" else "dd MMM", Locale.getDefault()).format((birth ?: first.dateFire).time))
                remoteViews.setTextViewText(R.id.text3, daysLeft)
                val ageVisibility = if (hasYear) View.VISIBLE else View.GONE
                remoteViews.setViewVisibility(R.id.text4, ageVisibility)
                remoteViews.setViewVisibility(R.id.text5, ageVisibility)
                if (birth != null) {
                    // This is the age reached on the upcoming birthday, fire year minus birth
                    // year: a birth year 30 years before the fire year gives 30. It is set
                    // whenever a birth date exists, even when the views are hidden.
                    remoteViews.setTextViewText(R.id.text5,
                        String.format("%d", first.dateFire.get(Calendar.YEAR) - birth.get(Calendar.YEAR)))
                }
                // FLAG_CANCEL_CURRENT drops any earlier pending intent with this request code, so
                // the tap carries the new birthday extra.
                remoteViews.setOnClickPendingIntent(R.id.linear1,
                    PendingIntent.getActivity(context, appWidgetId, details, PendingIntent.FLAG_CANCEL_CURRENT or immutable()))
            }
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
        return Unit
    }

    companion object {

        /** Opens the subscription screen, offering [sku] when one is given. */
        @JvmStatic
        fun show(context: Context, sku: String?, newTask: Boolean) = openSubscription(context, sku, newTask)

        /** Same as [show]. */
        @JvmStatic
        fun showSubscription(context: Context, sku: String?, newTask: Boolean) = openSubscription(context, sku, newTask)

        /** Same as [show]. */
        @JvmStatic
        fun update(context: Context, sku: String?, newTask: Boolean) = openSubscription(context, sku, newTask)

        private fun openSubscription(context: Context, sku: String?, newTask: Boolean) {
            val intent = Intent(context, SubscriptionActivity::class.java)
            if (sku != null) intent.putExtra("extra_sku", sku)
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Queues a redraw of the calendar widgets, with [appWidgetId] moved to month [position]. */
        @JvmStatic
        fun update(position: Int, context: Context, appWidgetId: Int) {
            // The month position and the widget id go to CalendarWidgetWorker as input data under
            // these two keys.
            val data = Data.Builder().putInt("extra_position", position).putInt("appWidgetId", appWidgetId).build()
            WorkManager.getInstance(context)
                .enqueue(OneTimeWorkRequest.Builder(CalendarWidgetWorker::class.java).setInputData(data).build())
        }

        /** Same as [update] with a position: the month arrows of a calendar widget send it. */
        @JvmStatic
        fun updateWidget(position: Int, context: Context, appWidgetId: Int) = update(position, context, appWidgetId)

        /**
         * Redraws every calendar widget: the month header, the weekday names, the month arrows and
         * the grid of days that [CalendarWidgetAdapterService] fills. [position] is the month from
         * now for [appWidgetId] (kept per widget); -1 as id moves none.
         */
        @JvmStatic
        fun updateCalendar(position: Int, context: Context, appWidgetId: Int) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val prefs = SettingsPrefs(context)
            // Only the given widget's stored position changes, and it changes before the loop, so
            // that widget is drawn with its new month while the others keep theirs. A widget that
            // was never moved reads 0, the current month.
            if (appWidgetId != -1) {
                prefs.sharedPreferences.edit().putInt("app_widget_" + appWidgetId + "_position", position).apply()
            }
            val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, CalendarWidget::class.java))
            val firstDay = prefs.firstDayOfWeek
            for (id in appWidgetIds) {
                val remoteViews = RemoteViews(context.packageName, themeOf(prefs, id).calendarWidgetLayout)
                val month = prefs.sharedPreferences.getInt("app_widget_" + id + "_position", 0)
                val service = Intent(context, CalendarWidgetAdapterService::class.java)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                    .putExtra("extra_position", month)
                // Extras take no part in intent matching; the intent's own URI as data keeps each
                // widget's adapter apart.
                service.data = Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME))
                remoteViews.setRemoteAdapter(R.id.grid1, service)
                val select = Intent(context, CalendarWidget::class.java).setAction("select_day")
                // The grid items' fill-in intents need a mutable template from API 31 on. The
                // widget id as request code keeps each widget's template apart.
                remoteViews.setPendingIntentTemplate(R.id.grid1,
                    PendingIntent.getBroadcast(context, id, select, PendingIntent.FLAG_UPDATE_CURRENT or mutable()))
                // The arrows carry the target month itself: a widget at position 2 sends 3 for
                // next and 1 for previous. Both use the same request code but differ in action, so
                // they stay separate pending intents.
                remoteViews.setOnClickPendingIntent(R.id.btn2, monthIntent(context, id, month + 1, "com.cytatro.action_next"))
                remoteViews.setOnClickPendingIntent(R.id.btn1, monthIntent(context, id, month - 1, "com.cytatro.action_previous"))
                // The header month is now plus the offset, with the day set to 1. Only month and
                // year are formatted; "LLLL" gives the standalone month name.
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MONTH, month)
                calendar.set(Calendar.DATE, 1)
                remoteViews.setTextViewText(R.id.text1, SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(calendar.time))
                remoteViews.setOnClickPendingIntent(R.id.text1, PendingIntent.getActivity(context, 0,
                    Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), immutable()))
                // The names are read at indexes 0 to 6, starting from the user's first day of the
                // week, so the array must hold at least seven entries.
                val names = WeekdayNameFormatter().shortDayNames(firstDay, context)
                val headers = intArrayOf(R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6, R.id.text7, R.id.text8)
                for (i in headers.indices) remoteViews.setTextViewText(headers[i], names[i])
                appWidgetManager.updateAppWidget(id, remoteViews)
            }
            // Tells every calendar widget's grid to reload from its adapter service, after all
            // widgets have their new views.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.grid1)
        }

        /**
         * Redraws every list widget: today's date as its header, a tap on it opening the main
         * screen, the add button opening a new reminder, and the rows that
         * [ListWidgetAdapterService] fills, a tap on one opening its day.
         */
        @JvmStatic
        fun updateList(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, ListWidget::class.java))
            val prefs = SettingsPrefs(context)
            // The add and main-screen intents and the header text are built once and shared by
            // every list widget.
            val add = PendingIntent.getActivity(context, 1,
                Intent(context, BZDetailsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), immutable())
            val main = PendingIntent.getActivity(context, 0,
                Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), immutable())
            val pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEE, d MMMM")
            val header = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
            for (id in appWidgetIds) {
                val remoteViews = RemoteViews(context.packageName, themeOf(prefs, id).listWidgetLayout)
                val service = Intent(context, ListWidgetAdapterService::class.java)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                service.data = Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME))
                remoteViews.setRemoteAdapter(R.id.list1, service)
                // This template uses the fixed request code 2 for every list widget, and it must
                // be mutable so each row's fill-in intent can add its day.
                remoteViews.setPendingIntentTemplate(R.id.list1, PendingIntent.getActivity(context, 2,
                    Intent(context, CalendarDayActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT or mutable()))
                remoteViews.setTextViewText(R.id.text1, header)
                remoteViews.setOnClickPendingIntent(R.id.image1, add)
                remoteViews.setOnClickPendingIntent(R.id.text1, main)
                appWidgetManager.updateAppWidget(id, remoteViews)
            }
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.list1)
        }

        /** The theme set for the widget ("app_widget_<id>_theme"), DARK when none is set. */
        private fun themeOf(prefs: SettingsPrefs, appWidgetId: Int): WidgetTheme {
            val name = prefs.sharedPreferences.getString("app_widget_" + appWidgetId + "_theme", null)
            // A missing name, or one that matches no WidgetTheme constant, falls back to DARK.
            return WidgetTheme.values().firstOrNull { it.name == name } ?: WidgetTheme.DARK
        }

        private fun monthIntent(context: Context, appWidgetId: Int, position: Int, action: String): PendingIntent {
            val intent = Intent(context, CalendarWidgetServiceReceiver::class.java).setAction(action)
                .putExtra("extra_position", position)
                .putExtra("appWidgetId", appWidgetId)
            return PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or immutable())
        }

        /**
         * CalendarAdapter is registered for both Calendar and GregorianCalendar, so calendar
         * values go through it whichever of the two types Gson looks up. setDateFormat applies
         * only to java.util.Date fields.
         */
        private fun gson() = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .registerTypeAdapter(Calendar::class.java, CalendarAdapter())
            .registerTypeAdapter(GregorianCalendar::class.java, CalendarAdapter())
            .create()

        /**
         * FLAG_IMMUTABLE exists from API 23; earlier versions get no extra flag.
         */
        private fun immutable(): Int = if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0

        /**
         * FLAG_MUTABLE exists from API 31, where a pending intent must state mutable or immutable.
         * Earlier versions get 0 and are mutable by default.
         */
        private fun mutable(): Int = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
    }
}
