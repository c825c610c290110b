package app.reminder.alarm

import android.app.AlarmManager
import android.content.Context
import android.net.Uri
import scheduling.ReminderCanceller
import channels.EventChannel
import com.bumptech.glide.manager.a_2
import com.cytatro.core.data.db.Reminder
import com.cytatro.receiver.BootReceiver
import events.EventChannelFactory
import flows.FlowUtils
import intents.CompletionIntents
import mapper.ReminderMapper
import notifications.NotificationHelper
import app.settings2.SettingsPrefs
import app.media.loader.SettingsStore
import setup.SettingsInitializer

/**
 * Cancels alarms and repeat-alarms associated with a reminder and also
 * cancels the summary notification.
 */
class ReminderAlarmCanceller(context: Context) : ReminderCanceller {

    /**
     * Keeps the application context rather than the caller's, so holding it here does not tie this
     * object to a shorter-lived context.
     */
    val context: Context = context.applicationContext

    private val settings = SettingsStore(this.context)
    val prefs = SettingsPrefs(this.context)
    val alarmManager =
            this.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    val notificationHelper = NotificationHelper(this.context)

    /** Where the reminders of the next alarm are kept for direct boot. */
    val bootDataStore = BootDataStore(this.context)

    init {
        // Property initializers and init blocks run in declaration order, so settings must be
        // declared above this block.
        SettingsInitializer.initialize(this.context, settings)
    }

    val events: EventChannel = EventChannelFactory.create(-1, null, 6)

    init {
        // Runs after events is assigned; moving this block above that declaration would pass an
        // unset value.
        FlowUtils.track(events)
    }

    /**
     * Cancels the completion, snooze and self-notify pending intents of a reminder.
     */
    override fun cancelReminder(reminder: Reminder) {
        var triggerIntent = CompletionIntents.reminderToIntent(context, reminder)
        if (triggerIntent != null) {
            triggerIntent.cancel()
        }
        run {
            // This return leaves cancelReminder itself. Without an id, only the trigger intent is
            // cancelled.
            val requestId = reminder.id ?: return

            // Both URIs embed the reminder id, so different reminders give different URIs.
            val snoozeUri = Uri.parse("notification-snooze-receiver-data-1:$requestId")
            val anotherUri = Uri.parse("notification-snooze-receiver-data-2:$requestId")

            val snoozeIntent = a_2.o(
                context,
                ArrayList(),
                0,
                snoozeUri
            )

            if (snoozeIntent != null) {
                snoozeIntent.cancel()
            }

            val anotherIntent = a_2.o(
                context,
                ArrayList(),
                0,
                anotherUri
            )

            if (anotherIntent != null) {
                anotherIntent.cancel()
            }

            val intent = a_2.A(context, reminder, false)
            if (intent != null) {
                intent.cancel()
            }
        }

    }

    /**
     * Cancel all alarms that could be scheduled
     */
    override fun cancelAllAlarms() {
        for (index in 0 until 6) {
            var alarmIntent = a_2.u(context, ArrayList(), index, false)
            if (alarmIntent != null) {
                // The alarm is removed from AlarmManager before the PendingIntent itself is
                // invalidated, so neither is left behind.
                alarmManager.cancel(alarmIntent)
                alarmIntent.cancel()
            }
        }
    }

    /**
     * Cancels the repeat alarms of a reminder; with [keepUpdated] all alarms are cancelled as well.
     */
    override fun cancelRepeatAlarms(reminder: Reminder, keepUpdated: Boolean) {
        val repeatDays = 7

        // Indexes 0 through 6 are tried. Each index cancels two intents, the second built with
        // BootReceiver.EMPTY.
        for (index in 0 until repeatDays) {
            var pi = a_2.w(
                context,
                reminder,
                ReminderMapper.repeatIds(reminder),
                index,
                false
            )
            if (pi != null) {
                alarmManager.cancel(pi)
                pi.cancel()
            }

            pi = a_2.v(
                context, reminder,
                ReminderMapper.repeatIds(reminder),
                index,
                BootReceiver.EMPTY,
                false
            )
            if (pi != null) {
                alarmManager.cancel(pi)
                pi.cancel()
            }
        }

        // Runs after the repeat alarms are cleared, and cancels every index, not just this
        // reminder's.
        if (keepUpdated) {
            cancelAllAlarms()
        }
    }

    override fun cancelSummaryNotification() {
        val notificationManager = notificationHelper.manager
        // -3 is the id of the summary notification
        notificationManager.cancel(
                null,
                -3
        )
    }
}
