/*
 * Rebuilds all reminder alarms from the active reminders in the repository. reschedule sorts them
 * and splits out the ringing ones and up to ten pending ones. It then cancels the alarms recorded
 * by the previous run and sets alarm clocks for each repeat round and advance notice. Next it
 * saves a direct-boot snapshot and the new id list, and sets repeat alarms for ringing reminders
 * or cancels notification 0. The stored id list and boot data carry state between runs, so each
 * run clears them before writing new values.
 */
package app.reminder.reschedule

import android.app.AlarmManager
import android.content.Intent
import scheduling.ReminderCanceller
import app.reminder.repository.ReminderRepository
import app.reminder.alarm.ReminderAlarmCanceller
import app.reminder.codec.ReminderSupport
import app.reminders.FunctionComparator
import app.reminders.ReminderComparator
import app.reminders.TimeWrapper
import m2.DateUtils
import com.bumptech.glide.manager.a_2
import com.cytatro.core.data.db.Reminder
import com.cytatro.core.utils.BootData
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The canceller passed in must be a ReminderAlarmCanceller at runtime, because reschedule casts
 * it.
 */
class ReminderRescheduler(
    private val reminderRepository: ReminderRepository,
    private val scheduler: ReminderCanceller,
) {
    /**
     * Suspends only for the repository read; everything after that runs on the caller's
     * dispatcher.
     */
    suspend fun reschedule() {
        // The read blocks, so it runs on the IO dispatcher (the main screen calls this on main).
        val sortedReminders = withContext(Dispatchers.IO) { reminderRepository.findActive() }
            .sortedWith(FunctionComparator(ReminderComparator(3), 3))

        // Ringing reminders keep their sorted order and have no cap; statuses other than BZZZING,
        // NEW and SNOOZED are dropped.
        val bzzzingReminders = ArrayList<Reminder>()
        val alarmReminders = ArrayList<Reminder>()
        // The list is sorted first, so the cap keeps the first ten NEW or SNOOZED reminders in
        // sort order; with 14 of them, the last 4 get no alarm this run.
        for (reminder in sortedReminders) {
            when (reminder.status) {
                "BZZZING" -> bzzzingReminders.add(reminder)
                "NEW", "SNOOZED" -> if (alarmReminders.size < 10) {
                    alarmReminders.add(reminder)
                }
            }
        }

        // Throws ClassCastException for any other ReminderCanceller implementation.
        val alarmScheduler = scheduler as ReminderAlarmCanceller
        val settings = alarmScheduler.prefs

        // Cancel every alarm that was scheduled last time
        val scheduledReminders = ArrayList<Reminder>()
        // A null or empty value means nothing was scheduled, and parts that aren't valid longs are
        // skipped, so "5,x,7" yields 5 and 7.
        val idsString = settings.prefs.getString("scheduled_reminder_ids", "")
        val scheduledIds: List<Long> = if (idsString == null) {
            ArrayList()
        } else if (idsString.isEmpty()) {
            ArrayList()
        } else {
            val ids = ArrayList<Long>()
            for (part in idsString.split(",")) {
                val id = part.toLongOrNull()
                if (id != null) {
                    ids.add(id)
                }
            }
            ids
        }
        for (id in scheduledIds) {
            // These reminders carry only the id read back from storage.
            val reminder = Reminder()
            reminder.id = id
            scheduledReminders.add(reminder)
        }
        for (reminder in scheduledReminders) {
            alarmScheduler.cancelRepeatAlarms(reminder, false)
        }
        // The ids and boot data are cleared right after cancelling, so if nothing is pending, no
        // stale list or snapshot is left behind.
        alarmScheduler.cancelAllAlarms()
        settings.setScheduledReminderIds(ArrayList<Long>())
        alarmScheduler.bootDataStore.save(null)

        if (alarmReminders.isNotEmpty()) {
            val context = alarmScheduler.context
            val alarmManager = alarmScheduler.alarmManager
            val interval = settings.repeatPeriod
            // A period of 0 or less gives a single round; a period of 60000 with repeatTimes 2
            // gives 3 rounds, offset by 0, 60000 and 120000 ms.
            val rounds = (if (interval > 0L) settings.repeatTimes else 0) + 1

            // One alarm per reminder and repeat round, each carrying the reminders due up to it
            for (round in 0 until rounds) {
                // latest is the reminder used for the previous alarm in this round; if the current
                // reminder's truncated earliest time is not after latest's, latest is passed in
                // its place.
                var latest = alarmReminders[0]
                val size = alarmReminders.size
                var index = 0
                while (index < size) {
                    var reminder = alarmReminders[index]
                    val fireTime = ReminderSupport.earliestAlarmTime(reminder)
                    val reminderTime = ReminderSupport.earliestAlarmTime(reminder)
                    reminderTime.truncate(1)
                    val latestTime = ReminderSupport.earliestAlarmTime(latest)
                    latestTime.truncate(1)
                    if (!reminderTime.calendar.after(latestTime.calendar)) {
                        reminder = latest
                    }
                    index++
                    val intent = a_2.w(context, reminder, alarmReminders.subList(0, index), round + 1, true)
                    if (intent != null) {
                        // fireTime is not truncated, and it moves by round * interval plus 5000 ms
                        // only when an intent came back.
                        fireTime.addMillis(round * interval)
                        fireTime.addMillis(5000L)
                        alarmManager.setAlarmClock(
                            AlarmManager.AlarmClockInfo(fireTime.calendar.timeInMillis, intent),
                            intent
                        )
                    }
                    latest = reminder
                }
            }

            // Advance notices, in minutes before the fire date
            for (reminder in alarmReminders) {
                // A value of 15 moves the alarm 900000 ms before dateFire; notices whose time has
                // already passed are not set.
                val inAdvanceInterval = reminder.inAdvanceInterval ?: 0L
                if (inAdvanceInterval > 0L) {
                    val intent = a_2.w(context, reminder, listOf(reminder), 0, true) ?: continue
                    val time = DateUtils.toTimeWrapper(reminder.dateFire, false)
                    time.addMillis(-inAdvanceInterval * 60000L)
                    val calendar = time.calendar
                    if (calendar.time.after(Date())) {
                        alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(calendar.timeInMillis, intent), intent)
                    }
                }
            }

            // Reminders firing together with the first one are kept for direct boot
            val bootReminders = ArrayList<Reminder>()
            // Because the list is sorted, the scan stops at the first reminder whose truncated
            // earliest time is after the first reminder's, and the first reminder itself is always
            // kept.
            val first = alarmReminders[0]
            val size = alarmReminders.size
            for (i in 0 until size) {
                val reminder = alarmReminders[i]
                val reminderTime = ReminderSupport.earliestAlarmTime(reminder)
                reminderTime.truncate(1)
                val firstTime = ReminderSupport.earliestAlarmTime(first)
                firstTime.truncate(1)
                if (reminderTime.calendar.after(firstTime.calendar)) {
                    break
                }
                bootReminders.add(reminder)
            }
            val repeatCount = settings.repeatTimes
            val repeatInterval = settings.repeatPeriod
            val channelId = "channel_direct_boot_" + settings.channelSuffix
            val prefs = settings.prefs
            // The settings and flags are read at this moment, so changes made later only reach the
            // snapshot on the next run.
            val data = BootData(
                bootReminders,
                repeatCount,
                repeatInterval,
                channelId,
                prefs.getBoolean("aggressive_reminder", false),
                prefs.getBoolean("need_show_bzzzing_screen", false),
                settings.streamType
            )
            alarmScheduler.bootDataStore.save(data)

            // Reminders with a null id are not recorded.
            val ids = ArrayList<Long>()
            for (reminder in alarmReminders) {
                val id = reminder.id
                if (id != null) {
                    ids.add(id)
                }
            }
            settings.setScheduledReminderIds(ids)
        }

        if (bzzzingReminders.isNotEmpty()) {
            val interval = settings.repeatPeriod
            // Ringing reminders get repeatTimes alarms with no extra first round; with a period of
            // 60000 and 3 repeats, they fire 1, 2 and 3 minutes from now, provided every intent
            // comes back.
            val repeats = if (interval > 0L) settings.repeatTimes else 0
            val time = TimeWrapper()
            time.addMillis(interval)
            for (repeat in 0 until repeats) {
                val intent = a_2.u(alarmScheduler.context, bzzzingReminders, repeat, true)
                if (intent != null) {
                    val info = AlarmManager.AlarmClockInfo(time.calendar.timeInMillis, intent)
                    alarmScheduler.alarmManager.setAlarmClock(info, intent)
                    time.addMillis(interval)
                }
            }
        } else {
            // When nothing is ringing, the notification with a null tag and id 0 is cancelled.
            alarmScheduler.notificationHelper.manager.cancel(null, 0)
        }

        // trySend does not suspend, so a full or closed channel drops this signal; the broadcast
        // is sent either way.
        alarmScheduler.events.channel.trySend(Unit)
        alarmScheduler.context.sendBroadcast(Intent("com.cytatro.action_rescheduled"))
    }

    /** The repository the reminders are read from (the notification receivers save through it). */
    val repository: ReminderRepository
        get() = reminderRepository
}
