package app.decor

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import app.reminders.TimeWrapper
import app.ui.dialogs.SnoozeDialogFragment
import app.ui.dialogs.TimePickerDialogFragment
import app.ui.dialogs.TimePickerDialogFragment2
import com.cytatro.R
import com.cytatro.core.data.db.Reminder
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.ux.CalendarDayActivity
import com.cytatro.ux.settings.SubsNoticeActivity
import com.cytatro.ux.sync.SendReminderPreviewActivity
import com.google.gson.GsonBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The companion of the subscription notice (kind 19), the reminder preview (20) and the list
 * widget's adapter service (27), with the helpers they share: the snooze and time-picker dialogs
 * for a list of reminders, and the lines of the permanent notification.
 */
class DialogFactory(val kind: Int, @Suppress("UNUSED_PARAMETER") unused: Int) : SubsNoticeCompanion {

    /** Opens this companion's screen. */
    override fun show(context: Context) {
        val target = if (kind == 19) SubsNoticeActivity::class.java else SendReminderPreviewActivity::class.java
        context.startActivity(Intent(context, target))
    }

    companion object {

        /** The time-of-day picker opening on [hours]:[minutes]. */
        @JvmStatic
        fun newInstance(hours: Int, minutes: Int): TimePickerDialogFragment =
            TimePickerDialogFragment.newInstance(hours, minutes)

        /** The snooze dialog for [reminders], under [title] (the generic snooze title when null). */
        @JvmStatic
        fun createReminderDialog(title: String?, reminders: List<Reminder>): SnoozeDialogFragment {
            val fragment = SnoozeDialogFragment()
            val args = Bundle()
            args.putString("extra_reminder_list", gson().toJson(reminders))
            if (title != null) args.putString("extra_title", title)
            fragment.arguments = args
            return fragment
        }

        /** Same as [createReminderDialog]. */
        @JvmStatic
        fun newSnoozeDialog(title: String?, reminders: List<Reminder>): SnoozeDialogFragment =
            createReminderDialog(title, reminders)

        /** The time picker that moves [reminders] to a picked time, opening at [time]. */
        @JvmStatic
        fun createTimePickerDialog(time: TimeWrapper, reminders: List<Reminder>): TimePickerDialogFragment2 {
            val fragment = TimePickerDialogFragment2()
            val args = Bundle()
            args.putString("extra_time", time.toIsoString())
            args.putString("extra_reminder_list", gson().toJson(reminders))
            fragment.arguments = args
            return fragment
        }

        /** Same as [createTimePickerDialog]. */
        @JvmStatic
        fun newTimePickerDialog(time: TimeWrapper, reminders: List<Reminder>): TimePickerDialogFragment2 =
            createTimePickerDialog(time, reminders)

        /**
         * Whether [reminder] belongs in the permanent notification under time filter
         * [windowMinutes]: only new, snoozed and ringing reminders, from today's midnight on. 1
         * means until the end of today and 2 until the end of tomorrow; other spans under a day
         * count from now, longer ones from midnight; 0 or less sets no end.
         */
        @JvmStatic
        fun matchesFilter(reminder: Reminder, windowMinutes: Int): Boolean {
            val status = reminder.status
            if (status != "NEW" && status != "SNOOZED" && status != "BZZZING") return false
            if (windowMinutes <= 0) return true
            val startOfDay = Calendar.getInstance()
            startOfDay.set(Calendar.HOUR_OF_DAY, 0)
            startOfDay.set(Calendar.MINUTE, 0)
            startOfDay.set(Calendar.SECOND, 0)
            val end = startOfDay.clone() as Calendar
            startOfDay.set(Calendar.MILLISECOND, 0)
            val offset = when (windowMinutes) {
                1 -> 1439L
                2 -> 2879L
                else -> {
                    if (windowMinutes < 1440) end.timeInMillis = System.currentTimeMillis()
                    windowMinutes.toLong()
                }
            }
            end.timeInMillis += offset * 60_000L
            val fire = reminder.dateFire.clone() as Calendar
            fire.set(Calendar.MILLISECOND, 0)
            return fire.time.before(end.time) && !fire.before(startOfDay)
        }

        /** The first line of the permanent notification. */
        @JvmStatic
        fun setCaption(views: RemoteViews, visible: Boolean, line: String) = setLine(views, R.id.text1, visible, line)

        /** The second line, the header ("TODAY: 3" or a date). */
        @JvmStatic
        fun setHeader(views: RemoteViews, visible: Boolean, line: String) = setLine(views, R.id.text2, visible, line)

        /** The fourth line, the time. */
        @JvmStatic
        fun setSubtitle(views: RemoteViews, visible: Boolean, line: String) = setLine(views, R.id.text4, visible, line)

        /** The third line, the reminder itself; always shown. */
        @JvmStatic
        fun setTitle(views: RemoteViews, line: String) = setLine(views, R.id.text3, true, line)

        private fun setLine(views: RemoteViews, id: Int, visible: Boolean, line: String) {
            views.setViewVisibility(id, if (visible) View.VISIBLE else View.GONE)
            views.setTextViewText(id, line)
        }

        /** Puts [icon] (a drawable, 0 for none) before the text of view [id]. */
        @JvmStatic
        fun setTextIcon(views: RemoteViews, id: Int, icon: Int) =
            views.setTextViewCompoundDrawables(id, icon, 0, 0, 0)

        /** Opens the day of [reminder] with its actions. */
        @JvmStatic
        fun createContentIntent(context: Context, reminder: Reminder): PendingIntent {
            val intent = Intent(context, CalendarDayActivity::class.java)
            val fire = reminder.dateFire.clone() as Calendar
            fire.set(Calendar.MILLISECOND, 0)
            // Local time without a zone; Locale.US keeps the digits ASCII.
            intent.putExtra("extra_day", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(fire.time))
            intent.putExtra("extra_activate_actions", true)
            // Extras take no part in matching pending intents; the intent's own URI as data keeps
            // each reminder's intent apart.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            val flags = if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or flags)
        }

        private fun gson() = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .registerTypeAdapter(Calendar::class.java, CalendarAdapter())
            .registerTypeAdapter(GregorianCalendar::class.java, CalendarAdapter())
            .create()
    }

    /** Puts [icon] (a drawable, 0 for none) before the text of view [id]; no views, nothing. */
    fun setDrawable(views: RemoteViews?, id: Int, icon: Int) {
        if (views != null) setTextIcon(views, id, icon)
    }
}
