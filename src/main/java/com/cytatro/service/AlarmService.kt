/*
 * Works out the status and next firing time of every active reminder, writes the reminders back to
 * the database, and registers the soonest time with AlarmManager along with any earlier advance
 * alarms. It then posts or cancels the single notification that lists fired reminders.
 * onHandleIntent runs one whole pass on the IntentService worker thread, under a foreground
 * loading notification. The pass first changes statuses in memory, then saves them, schedules
 * alarms, reads fired reminders back, and ends by refreshing widgets, sending broadcasts and
 * completing the wakeful intent. computeNextFire serves both the status step and the scheduling
 * step. The companion's helpers send AlarmReceiver a broadcast with the same sound and vibrate
 * extras that onHandleIntent reads.
 */
package com.cytatro.service

import android.app.AlarmManager
import android.app.IntentService
import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.text.Html
import android.widget.Toast
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.legacy.content.WakefulBroadcastReceiver
import com.cytatro.R
import com.cytatro.receiver.AlarmInAdvanceReceiver
import com.cytatro.receiver.AlarmReceiver
import com.cytatro.receiver.ArchiveReceiver
import com.cytatro.receiver.NotificationCompleteReceiver
import com.cytatro.receiver.NotificationSnoozeReceiver
import com.cytatro.core.data.db.ReminderDatabase
import com.cytatro.ui.banner.BannerView
import com.cytatro.utils.DaysOfWeekHolder
import com.cytatro.ux.ActivatedActivity
import com.cytatro.ux.widget.BDayCountdownService
import com.cytatro.ux.widget.CalendarWidgetService
import com.cytatro.ux.widget.LineWidgetService
import com.cytatro.ux.widget.ListWidgetService
import com.cytatro.ux.widget.PermanentNotificationService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.cytatro.core.data.db.Reminder
import com.cytatro.core.di.CalendarAdapter
import app.datetime.NotificationUtils as NotificationHelper
import app.datetime.NotificationUtils.Companion.describeReminder
import app.settings2.SettingsPrefs as Preferences
import app.reminders.TimeWrapper
import com.bumptech.glide.manager.a_2
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * IntentService handles queued intents one at a time on a single worker thread, so two passes
 * never run at the same time.
 */
class AlarmService : IntentService(TAG) {

    /**
     * With redelivery on, the system restarts the service with the same intent if the process dies
     * during onHandleIntent, so an interrupted pass runs again.
     */
    init {
        setIntentRedelivery(true)
    }

    /**
     * The order of steps matters: changed reminders are written before getFiredReminders is
     * queried, and the widget updates and broadcasts come only after alarm scheduling and the
     * notification.
     */
    override fun onHandleIntent(intent: Intent?) {

        // Notification channels are set up on every pass, before any notification in this method
        // is posted.
        val pref = Preferences(this)
        NotificationHelper.createChannels(this, pref)

        // start service in foreground so android does not kill it
        startForeground(2, NotificationHelper.createLoadingNotification(this))

        val am = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // A null intent or missing extras give sound off and vibrate on, the same defaults that
        // sendAlarmBroadcast uses.
        val sound = intent?.getBooleanExtra("extra_sound", false) ?: false
        val vibrate = intent?.getBooleanExtra("extra_vibrate", true) ?: true

        // The loop below changes each of these reminders in place, and nothing is saved until
        // every reminder has been processed.
        val activeReminders = ReminderDatabase.getDatabase(this).reminderDao().getActiveReminders()

        // timeWrapperList collects each reminder's next firing time plus at most one repeat time,
        // and only its first element after sorting is handed to AlarmManager.
        val timeWrapperList = mutableListOf<TimeWrapper>()
        val inAdvanceTimeWrapperList = mutableListOf<TimeWrapper>()
        // This list is kept parallel to inAdvanceTimeWrapperList: both are appended together, so
        // index i in one matches index i in the other when the advance alarms are set.
        val allAdvancePendingIntents = mutableListOf<PendingIntent>()
        // Holds, for each reminder in BZZZING, the later of its firing and snooze times, and only
        // when a repeat period is configured.
        val timeWrapperListForRepeat = mutableListOf<TimeWrapper>()

        // Every processed reminder is added here, whether or not any field changed, so each one is
        // written back exactly once.
        val changedReminders = ArrayList<Reminder>()

        // A fresh now is taken for each reminder, so reminders later in the list compare against a
        // slightly later instant.
        for (r in activeReminders) {
            val now = TimeWrapper()

            // The status rules depend on the alarm type, and an unknown type throws, which ends
            // the whole pass before anything is saved.
            when (r.alarm) {
                "ONCE" -> {

                    // a snooze time later than the firing time becomes the firing time
                    var snoozedTime = r.dateSnooze
                    // Example: fire 09:00 and snooze 09:10 means the snooze is later, so fire
                    // becomes 09:10, the snooze is cleared and snoozeCount goes to 0. A snooze at
                    // or before 09:00 is ignored here and left in dateSnooze.
                    if (snoozedTime != null) {
                        if (!r.dateFire.time.before(snoozedTime.time)) {
                            snoozedTime = null
                        }

                        if (snoozedTime != null) {
                            r.dateFire = snoozedTime.clone() as Calendar
                            r.dateSnooze = null
                            r.snoozeCount = 0L
                        }
                    }

                    val dateFire =
                        TimeWrapper(r.dateFire)
                    // With no snooze time, nextFire falls back to the fixed instant built from
                    // this constant, so the comparisons below always have a value.
                    val zeroCalendar = Calendar.getInstance()
                    zeroCalendar.time = Date(31536000000L)
                    val nextFire =
                        r.dateSnooze?.let { TimeWrapper(it) } ?: TimeWrapper(
                            zeroCalendar
                        )

                    // Before dateFire, a ONCE reminder is SNOOZED when its snooze is later than
                    // dateFire, otherwise NEW. After dateFire and while still before the snooze, a
                    // NEW one moves to BZZZING and any other status is kept. After the snooze it
                    // is BZZZING.
                    if (r.status == "DISMISSED") {

                        // dismissed one-time reminders keep their state
                    } else if (now.isBefore(dateFire)) {

                        // snoozed
                        if (dateFire.isBefore(nextFire)) {
                            r.status = "SNOOZED"
                        } else {
                            r.status = "NEW"
                        }
                    } else {

                        if (now.isBefore(nextFire)) {

                            // set right state
                            if (r.status == "NEW") {
                                r.status = "BZZZING"
                            }
                        } else {
                            r.status = "BZZZING"
                        }
                    }
                }
                "REPEAT_WEEK",
                "REPEAT_YEAR",
                "REPEAT_MONTH",
                "REPEAT_DAY_OF_WEEK",
                "REPEAT_DAY",
                "CUSTOM" -> {

                    // value to compare
                    val dateFire =
                        TimeWrapper(r.dateFire)
                    val zeroCalendar = Calendar.getInstance()
                    zeroCalendar.time = Date(31536000000L)
                    val nextFire =
                        r.dateSnooze?.let { TimeWrapper(it) } ?: TimeWrapper(
                            zeroCalendar
                        )

                    // A dismissed repeating reminder moves on to its next occurrence and returns
                    // to NEW. Before dateFire, the status is SNOOZED or NEW as for ONCE. After
                    // dateFire, unlike ONCE, a pending snooze makes it SNOOZED whatever its
                    // earlier status was.
                    if (r.status == "DISMISSED") {

                        // Compute next fire time
                        val lastTimeCompute =
                            TimeWrapper(r.dateFire, true)
                        // Inside this branch the status is DISMISSED and the type is not ONCE, so
                        // the else block runs. Clearing dateSnooze first makes computeNextFire
                        // work from dateFire alone, not from the old snooze.
                        val nextFireTime = if (r.status != "DISMISSED" || r.alarm == "ONCE") null else {
                            // Starts from now when the last firing has passed, otherwise from
                            // one minute past the last firing, so the occurrence just dismissed is
                            // not returned again.
                            if (lastTimeCompute.isInFuture(now)) {
                                // clear the snooze time so it is not taken into account
                                r.dateSnooze = null
                                computeNextFire(r, now)
                            } else {
                                r.dateSnooze = null
                                // add +1 minute before computing from the last firing time
                                lastTimeCompute.addMillis(60000L)
                                computeNextFire(r, lastTimeCompute)
                            }
                        }

                        // switch date_fire and next_fire only if there is comp time
                        if (nextFireTime != null) {
                            // The computed Calendar replaces dateFire, so the scheduling step
                            // below and the next pass both start from the new occurrence.
                            r.dateFire = nextFireTime.calendar
                            r.snoozeCount = 0L
                        }

                        r.status = "NEW"
                    } else if (now.isBefore(dateFire)) {

                        if (dateFire.isBefore(nextFire)) {
                            r.status = "SNOOZED"
                        } else {
                            r.status = "NEW"
                        }
                    } else {

                        // rely on snooze time, not firing time
                        if (now.isBefore(nextFire)) {
                            r.status = "SNOOZED"
                        } else {
                            r.status = "BZZZING"
                        }
                    }
                }
                else -> {
                    // Throwing here stops the pass before any reminder is written back or any
                    // alarm is changed.
                    throw UnsupportedOperationException("no such alarm ${r.status}")
                }
            }

            changedReminders += r

            // The scheduling time is computed again from the updated fields against a new now, for
            // every status, including dismissed ONCE reminders. Only results where isInFuture
            // holds are kept.
            val dateFire = computeNextFire(
                r,
                TimeWrapper()
            )

            // store next fire times
            if (dateFire.isInFuture) {
                timeWrapperList += dateFire
            }

            // if alarm repeating is enabled and the reminder is bzzzing, remember its repeat time
            if (pref.repeatPeriod > 0 && r.status == "BZZZING") {
                val dateFireRepeat =
                    TimeWrapper(r.dateFire, true)
                val zeroCalendar = Calendar.getInstance()
                zeroCalendar.time = Date(31536000000L)
                val nextFireRepeat =
                    r.dateSnooze?.let { TimeWrapper(it, true) } ?: TimeWrapper(
                        zeroCalendar, true
                    )
                // Takes dateFireRepeat when the snooze time is before it, otherwise the snooze
                // time; for example, fire 09:00 with snooze 09:05 gives 09:05.
                timeWrapperListForRepeat +=
                    if (nextFireRepeat.isBefore(dateFireRepeat)) dateFireRepeat else nextFireRepeat
            }

            // if reminder has advance notification and is still in new state, then add advance time fire
            val advanceMinutes = r.inAdvanceInterval ?: 0L
            // A null inAdvanceInterval counts as 0 and means no advance alarm. Example: an
            // interval of 15 with dateFire 10:00 gives 09:45, which is kept only while isInFuture
            // holds and only for a reminder in NEW.
            if (advanceMinutes > 0L && r.status == "NEW") {
                val advanceDate =
                    TimeWrapper(r.dateFire, true)
                advanceDate.addMillis(-advanceMinutes * 60_000L) // minutes to millis
                if (advanceDate.isInFuture) {
                    inAdvanceTimeWrapperList += advanceDate
                    // also store intent in the same index
                    allAdvancePendingIntents += AlarmInAdvanceReceiver.createPendingIntent(this, r)
                }
            }
        }

        // if there are any repeat firings, select the closest one and move it into the future
        if (timeWrapperListForRepeat.size > 0) {
            // Built with ascending false, this comparator returns the opposite signs to the one
            // used for timeWrapperList, so this list ends up in the reverse order.
            Collections.sort(timeWrapperListForRepeat, TimeWrapperComparator(false))

            // Only one repeat alarm is scheduled per pass, however many reminders are ringing, and
            // the list element itself is moved forward below.
            val earliestRepeatTime = timeWrapperListForRepeat[0]
            var addedRepeats = 0
            // The loop always ends because entries are only collected when repeatPeriod is above
            // 0. Example: a period of 300000 ms and a time 12 minutes in the past take 3
            // additions, so addedRepeats is 3.
            while (!earliestRepeatTime.isInFuture) {
                earliestRepeatTime.addMillis(pref.repeatPeriod)
                addedRepeats++
            }

            // With repeatTimes 2 and addedRepeats 3, no repeat is added; with repeatTimes 3 or
            // more it is. A repeatTimes of 0 always adds it, and a negative one never does.
            if (pref.repeatTimes != 0 && pref.repeatTimes >= addedRepeats) {

                // add repeat to all alarms only if count allows
                timeWrapperList += earliestRepeatTime
            } else if (pref.repeatTimes == 0) {

                // repeat count of 0 means no limit
                timeWrapperList += earliestRepeatTime
            }
        }

        // Reminders are saved one at a time, after every status and time has been worked out and
        // before the fired list is queried below.
        for (changedReminder in changedReminders) {
            ReminderDatabase.getDatabase(this).reminderDao().update(changedReminder)
        }

        // sort and select nearest date time
        Collections.sort(timeWrapperList, TimeWrapperComparator(true))

        // if next fire time is not empty, register to OS as next alarm
        if (timeWrapperList.size > 0) {

            // The value passed to AlarmManager is the epoch millisecond value of the first sorted
            // entry, used as is.
            try {
                val soonestTime = timeWrapperList[0].calendar.time
                val soonestTimeWithZeroSec = soonestTime.time

                // As long as createIntent builds an equal intent on each pass, request code 0
                // yields an equal PendingIntent, so AlarmManager replaces the earlier alarm
                // instead of adding a second one.
                val pendingIntent = PendingIntent.getBroadcast(
                    this,
                    0, AlarmReceiver.createIntent(this), 0
                )

                // From API 23, setExactAndAllowWhileIdle lets the alarm fire even while the device
                // is in Doze; older versions use setExact.
                if (Build.VERSION.SDK_INT >= 23) {
                    am.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        soonestTimeWithZeroSec, pendingIntent
                    )
                } else {
                    am.setExact(
                        AlarmManager.RTC_WAKEUP,
                        soonestTimeWithZeroSec, pendingIntent
                    )
                }
            } catch (e: SecurityException) {
                // A SecurityException from AlarmManager is shown to the user as a toast and
                // recorded as a non-fatal report, and the pass then carries on with advance alarms
                // and the notification.
                Toast.makeText(
                    this,
                    R.string.error_too_many_reminders_on_phone,
                    Toast.LENGTH_LONG
                ).show()
                reportCrash(getString(R.string.error_too_many_reminders_on_phone))
            }

            // schedule advanced time alarms
            for (i in inAdvanceTimeWrapperList.indices) {

                // check if advance is indeed earlier
                val tz = TimeZone.getDefault()
                // Advance alarms are only handled inside this block, because each one is compared
                // against the first element of timeWrapperList.
                val now = Calendar.getInstance()
                now.set(Calendar.MILLISECOND, 0)

                // move the advance time one minute back
                val advanceCal = inAdvanceTimeWrapperList[i].calendar.clone() as Calendar
                advanceCal.set(Calendar.MILLISECOND, 0)
                val beforeDate = advanceCal.time
                // afterDate is one minute before the advance time, and the two instants are
                // checked for a daylight-saving change between them.
                val advanceInMillis = advanceCal.time.time - 60000L
                val afterDate = Date(advanceInMillis)

                // how much time zone is off if any
                var toff: Long = 0

                // if summer time before the shift, but not after it
                if (tz.inDaylightTime(beforeDate) && !tz.inDaylightTime(afterDate)) {
                    // Example with dstSavings 3600000: if the advance time is in summer time and
                    // the minute before it is not, toff is +3600000, so advanceCal becomes the
                    // advance time minus 60000 plus 3600000 ms. The opposite change subtracts it
                    // instead.
                    toff = tz.dstSavings.toLong()

                    // if not summer time before the shift, but after it
                } else if (!tz.inDaylightTime(beforeDate) && tz.inDaylightTime(afterDate)) {
                    toff = -(tz.dstSavings.toLong())
                }

                // advanceCal only feeds the comparison below; the alarm itself is set at the time
                // held in inAdvanceTimeWrapperList.
                advanceCal.timeInMillis = advanceInMillis + toff
                advanceCal.set(Calendar.MILLISECOND, 0)

                // if time is before next in normal notify
                if (advanceCal.time.before(timeWrapperList[0].calendar.time)) {
                    // An advance alarm is set only when its adjusted time is before the soonest
                    // main alarm, and it uses the PendingIntent stored at the same index.
                    try {
                        if (Build.VERSION.SDK_INT >= 23) {
                            am.setExactAndAllowWhileIdle(
                                AlarmManager.RTC_WAKEUP,
                                inAdvanceTimeWrapperList[i].calendar.time.time, allAdvancePendingIntents[i]
                            )
                        } else {
                            am.setExact(
                                AlarmManager.RTC_WAKEUP,
                                inAdvanceTimeWrapperList[i].calendar.time.time, allAdvancePendingIntents[i]
                            )
                        }

                        // report if too many reminders
                    } catch (e: Exception) {
                        // Unlike the main alarm, any exception is caught here and reported the
                        // same way, and the loop goes on to the next advance alarm.
                        Toast.makeText(
                            this,
                            R.string.error_too_many_reminders_on_phone,
                            Toast.LENGTH_LONG
                        ).show()
                        reportCrash(getString(R.string.error_too_many_reminders_on_phone))
                    }
                }
            }
        }

        val firedReminders: ArrayList<Reminder>

        // The list is queried after the updates above have been written. The notification below is
        // built from it, and an empty list cancels the notification instead.
        firedReminders =
            ReminderDatabase.getDatabase(this).reminderDao().getFiredReminders() as ArrayList<Reminder>

        if (!firedReminders.isEmpty()) {
            // The notification is made insistent only when this pass was asked for sound and the
            // aggressiveReminder preference is on.
            val externalChannelEnabled =
                sound && pref.aggressiveReminder

            val notificationPref = Preferences(this)

            val dismissIntent = Intent(this, ActivatedActivity::class.java)
            dismissIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            dismissIntent.putExtra("com.cytatro.EXTRA_MUTE", true)
            // Extras do not make PendingIntents distinct, so the request codes are what keep this
            // one apart from viewPendingIntent, as long as nextRequestCode does not return -1.
            val activatedPI = PendingIntent.getActivity(
                this, -1,
                dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            // content intent used to launch the full-screen reminder
            val viewIntent = Intent(this, ActivatedActivity::class.java)
            viewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            viewIntent.putExtra("com.cytatro.EXTRA_MUTE", false)
            val viewPendingIntent = PendingIntent.getActivity(
                this, NotificationHelper.nextRequestCode(), viewIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            // The count is passed both as the plural selector and as an already formatted string
            // argument.
            val title = resources.getQuantityString(
                R.plurals.x_new_notifications, firedReminders.size,
                "%d".format(firedReminders.size)
            )
            val summary = getString(R.string.tap_to_dismiss)
            var maxChannel = 0
            // One sound channel is picked for the whole notification. Each reminder's color index,
            // with null as 0, gets 10 added when its sound is not the silent raw resource URI; the
            // largest value wins, and its remainder modulo 10 is the channel. Example: colors 3
            // (silent) and 1 (ringtone) give 3 and 11, so channel 1.
            for (r in firedReminders) {
                var channelIndex = r.color?.toInt() ?: 0

                // reminders with a non-silent ringtone take precedence over silent ones
                if (notificationPref.getSoundUri(channelIndex) != Uri.parse("android.resource" + File.pathSeparator + File.separator + File.separator + "com.cytatro" + File.separator + R.raw.silent).toString()) {
                    channelIndex += 10
                }

                if (channelIndex > maxChannel) {
                    maxChannel = channelIndex
                }
            }
            val channel = maxChannel % 10
            // With sound, the channel id for the chosen index is used; without sound, a silent
            // channel name built from channelSuffix is used.
            val channelName =
                if (sound) NotificationHelper.getActiveChannelId(channel, this) else "channel_active_silent_" + notificationPref.channelSuffix
            // A ringtone URI is passed only when sound was requested and a URI is stored for the
            // chosen channel.
            val alternativeRingtone =
                if (sound && notificationPref.getSoundUri(channel) != null) Uri.parse(
                    notificationPref.getSoundUri(channel)
                ) else null
            // A single fired reminder is shown by its own description, while several use the
            // plural count title.
            val titleText =
                if (firedReminders.size == 1) Reminder.describeReminder(this, firedReminders[0]) else title

            // The time shown on the notification comes from the last reminder in the fired list.
            val builder = NotificationHelper.createBaseBuilder(
                this,
                channelName,
                titleText,
                summary,
                alternativeRingtone,
                TimeWrapper(firedReminders[firedReminders.size - 1].dateFire),
                activatedPI
            )
            // Priority and category matter on versions without channels; where channels exist, the
            // channel's importance applies.
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            builder.setCategory(NotificationCompat.CATEGORY_REMINDER)
            builder.setNumber(firedReminders.size)

            // list all fired reminders in the expanded notification
            val inboxStyle = NotificationCompat.InboxStyle()
            inboxStyle.setBigContentTitle(
                if (firedReminders.size == 1) Reminder.describeReminder(
                    this, firedReminders[0]
                ) else title
            )
            inboxStyle.setSummaryText(summary)

            // convert html to spannable text
            for (reminder in firedReminders) {

                // trim milliseconds
                val fire = reminder.dateFire
                fire[Calendar.MILLISECOND] = 0
                TimeZone.getDefault()

                val text = Reminder.describeReminder(
                    this, reminder
                )

                // bold time followed by the reminder text
                val timeFormat = android.text.format.DateFormat.getTimeFormat(this)
                // The platform time format follows the user's 12- or 24-hour setting, and
                // uppercasing only changes letters such as an am or pm marker.
                val timeText = timeFormat.format(fire.time).uppercase(Locale.getDefault())
                // Each inbox line shows the time in bold followed by the reminder description.
                inboxStyle.addLine(
                    Html.fromHtml("<b>$timeText</b> $text")
                )
            }

            builder.setStyle(inboxStyle)

            // snooze intents
            val snoozeIntent15Min = a_2.o(
                this,
                firedReminders,
                notificationPref.snoozeMinMinutes,
                Uri.parse("notification-snooze-receiver-data-1:" + (firedReminders[0].id ?: 0L))
            )
            // Both snooze actions come from a_2.o with the fired list and a minute count. They
            // differ in the minutes and in a data URI that carries the first fired reminder's id,
            // or 0 when it has none.
            val snoozeIntent1Hour = a_2.o(
                this, firedReminders,
                notificationPref.snooze60Minutes, Uri.parse("notification-snooze-receiver-data-2:" + (firedReminders[0].id ?: 0L))
            )

            // add actions to notifications
            if (firedReminders.size == 1) {
                // Complete is offered only for a single fired reminder, since the action is built
                // for firedReminders[0].
                builder.addAction(
                    0, getString(R.string.complete),
                    NotificationCompleteReceiver.completePendingIntent(
                        this, firedReminders[0]
                    )
                )
            }

            // A minute value divisible by 1440 is labelled in days, otherwise one divisible by 60
            // in hours, otherwise in minutes. Examples: 1440 gives "+" and the day plural for 1,
            // 120 gives the hour plural for 2, and 45 gives the short minutes string with "45".
            var snoozeLabel1 = getString(R.string.snooze_to_x_min_short, notificationPref.snoozeMinMinutes.toString())
            if (notificationPref.snoozeMinMinutes % (24 * 60) == 0) {
                snoozeLabel1 = "+" + resources.getQuantityString(
                    R.plurals.x_days,
                    notificationPref.snoozeMinMinutes / (24 * 60),
                    notificationPref.snoozeMinMinutes / (24 * 60)
                )
            } else if (notificationPref.snoozeMinMinutes % 60 == 0) {
                snoozeLabel1 = "+" + resources.getQuantityString(
                    R.plurals.x_hours,
                    notificationPref.snoozeMinMinutes / 60,
                    notificationPref.snoozeMinMinutes / 60
                )
            }

            // The second snooze length follows the same day, hour and minute label rules.
            var snoozeLabel2 = getString(R.string.snooze_to_x_min_short, notificationPref.snooze60Minutes.toString())
            if (notificationPref.snooze60Minutes % (24 * 60) == 0) {
                snoozeLabel2 = "+" + resources.getQuantityString(
                    R.plurals.x_days,
                    notificationPref.snooze60Minutes / (24 * 60),
                    notificationPref.snooze60Minutes / (24 * 60)
                )
            } else if (notificationPref.snooze60Minutes % 60 == 0) {
                snoozeLabel2 = "+" + resources.getQuantityString(
                    R.plurals.x_hours,
                    notificationPref.snooze60Minutes / 60,
                    notificationPref.snooze60Minutes / 60
                )
            }

            builder.addAction(
                0, snoozeLabel1,
                snoozeIntent15Min
            )
            builder.addAction(
                0, snoozeLabel2,
                snoozeIntent1Hour
            )

            // The wear actions mirror the phone ones: Complete only for one reminder, plus two
            // snooze lengths labelled in whole minutes rather than in days or hours.
            val wearableExtender = NotificationCompat.WearableExtender()

            // wear complete
            if (firedReminders.size == 1) {
                wearableExtender.addAction(
                    NotificationCompat.Action.Builder(
                        R.drawable.ic_wear_done_64px,
                        getString(R.string.complete),
                        NotificationCompleteReceiver.completePendingIntent(
                            this, firedReminders[0]
                        )
                    )
                        .build()
                )
            }

            // wear snooze
            val snoozeIntent2Sec = a_2.o(
                this,
                firedReminders,
                notificationPref.snoozeMinMinutes, Uri.parse("notification-snooze-receiver-data-1:" + (firedReminders[0].id ?: 0L))
            )
            // These wear snooze intents are built with the same arguments as the phone snooze
            // intents above.
            val snoozeIntent1Sec = a_2.o(
                this,
                firedReminders,
                notificationPref.snooze60Minutes, Uri.parse("notification-snooze-receiver-data-2:" + (firedReminders[0].id ?: 0L))
            )
            wearableExtender.addAction(
                NotificationCompat.Action.Builder(
                    R.drawable.ic_wear_snooze_1_64px,
                    getString(R.string.snooze_to_x_min, "%d".format(notificationPref.snoozeMinMinutes)),
                    snoozeIntent2Sec
                )
                    .build()
            )
            wearableExtender.addAction(
                NotificationCompat.Action.Builder(
                    R.drawable.ic_wear_snooze_2_64px,
                    getString(R.string.snooze_to_x_min, "%d".format(notificationPref.snooze60Minutes)),
                    snoozeIntent1Sec
                )
                    .build()
            )

            // apply wearable extender
            builder.extend(wearableExtender)
            // On Android 10 and later, the full-screen activity is requested through the
            // notification; before that, it is started directly further below.
            if (notificationPref.prefs.getBoolean("need_show_bzzzing_screen", false)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ) {

                // show the fullscreen reminder activity
                builder.setFullScreenIntent(viewPendingIntent, true)
            }

            val notification = builder.build()

            // make the notification insistent when enabled
            if (externalChannelEnabled) {
                // FLAG_INSISTENT makes the sound repeat until the notification is cancelled or the
                // notification shade is opened.
                notification.flags = notification.flags or Notification.FLAG_INSISTENT
            }

            val notificationManager = NotificationManagerCompat.from(this)

            // The fixed id 1 means each pass replaces the previous fired notification, while the
            // loading notification uses id 2 and stays separate.
            notificationManager.notify(1 /* ID of notification */, notification)

            // This path also needs vibrate to be set: a pass started with vibrate false still
            // posts the notification but does not open the activity on older versions.
            if (pref.prefs.getBoolean("need_show_bzzzing_screen", false)
                && vibrate && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            ) {

                // before Android 10 the fullscreen activity is started directly, keeping the device awake
                val context: Context = applicationContext
                val wakeLock: PowerManager.WakeLock? = ActivatedActivity.getWakeLock(context)
                if (wakeLock != null && !wakeLock.isHeld) {
                    // The wake lock is only acquired when it is not already held, and it has a
                    // 60-second timeout, so it is released after that time.
                    wakeLock.acquire(60_000L)
                }
                val activatedIntent = Intent(context, ActivatedActivity::class.java)
                activatedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activatedIntent.putExtra("com.cytatro.EXTRA_MUTE", false)
                context.startActivity(activatedIntent)
            }
        } else {
            // cancel active notifications
            val notificationManager = NotificationManagerCompat.from(this)
            // With nothing fired, the same id 1 is cancelled so an out-of-date notification does
            // not stay on screen.
            notificationManager.cancel(1)
        }

        // update widget
        PermanentNotificationService.enqueueUpdate(this, 0)

        // line cal widget
        LineWidgetService.enqueueUpdate(this, 0)

        // countdown
        JobIntentService.enqueueWork(
            this,
            BDayCountdownService::class.java,
            3,
            Intent(this, BDayCountdownService::class.java)
        )

        // list widget
        JobIntentService.enqueueWork(
            this,
            ListWidgetService::class.java,
            4,
            Intent(this, ListWidgetService::class.java)
        )

        // calendar
        CalendarWidgetService.enqueuePositionUpdate(this, 0, -1)

        // archive receiver
        sendBroadcast(
            Intent("com.cytatro.action_archive")
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                .setComponent(ComponentName(this, ArchiveReceiver::class.java))
        )

        // This broadcast is implicit, with no component set. It and the widget jobs above run on
        // every pass, whether or not anything fired.
        sendBroadcast(Intent("com.cytatro.action_rescheduled"))

        // ensure foreground cleared
        stopForeground(true)
        // This releases the wake lock that a WakefulBroadcastReceiver holds for this intent; it
        // has to stay the last step so the device stays awake for the whole pass.
        if (intent != null) {
            WakefulBroadcastReceiver.completeWakefulIntent(intent)
        }
    }

    /**
     * Records a non-fatal exception carrying the message, so the event is reported without
     * crashing the app.
     */
    private fun reportCrash(msg: String) {
        FirebaseCrashlytics.getInstance().recordException(Exception(msg))
    }

    /**
     * Being inner, an instance can only be created from within the service, which is where both
     * sort calls build one.
     */
    inner class TimeWrapperComparator(val ascending: Boolean) :
        Comparator<Any?> {
        /**
         * Elements are cast to TimeWrapper, so any other element throws ClassCastException.
         * isInFuture on the first gives -1 when ascending, isBefore on the second gives 1, and
         * neither gives 0; ascending false flips both signs.
         */
        override fun compare(o1: Any?, o2: Any?): Int {
            val time1 = o1 as TimeWrapper
            val time2 = o2 as TimeWrapper
            if (time1.isInFuture(time2)) {
                return if (ascending) -1 else 1
            } else if (time2.isBefore(time1)) {
                return if (ascending) 1 else -1
            }
            return 0
        }
    }

    companion object {

        /**
         * The IntentService constructor uses this value as the name of its worker thread.
         */
        val TAG: String = AlarmService::class.java.simpleName

        /** Same as [sendAlarmBroadcast]: runs the alarm pass again. */
        @JvmStatic
        @JvmOverloads
        fun startSyncAlarms(context: Context, sound: Boolean = false, vibrate: Boolean = true) =
            sendAlarmBroadcast(context, sound, vibrate)

        /** Same as [sendAlarmBroadcast] with its defaults. */
        @JvmStatic
        fun start(context: Context) = sendAlarmBroadcast(context)

        /**
         * Sends the alarm broadcast to [AlarmReceiver].
         *
         * @param sound   whether sound is enabled; it is only passed on together with vibrate
         * @param vibrate whether to vibrate
         */
        fun sendAlarmBroadcast(context: Context, sound: Boolean = false, vibrate: Boolean = true) {
            // Only the sound-and-vibrate case goes through createIntent. The other two send an
            // explicit broadcast to AlarmReceiver with extra_sound false and differ only in
            // extra_vibrate. FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app even
            // while it is in the stopped state.
            if (sound && vibrate) {

                // shortcut
                context.sendBroadcast(AlarmReceiver.createIntent(context))
            } else if (vibrate) {
                context.sendBroadcast(
                    Intent("com.cytatro.action_alarm")
                        .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                        .setComponent(ComponentName(context, AlarmReceiver::class.java))
                        .putExtra("extra_sound", false)
                        .putExtra("extra_vibrate", true)
                )
            } else {
                context.sendBroadcast(
                    Intent("com.cytatro.action_alarm")
                        .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                        .setComponent(ComponentName(context, AlarmReceiver::class.java))
                        .putExtra("extra_sound", false)
                        .putExtra("extra_vibrate", false)
                )
            }
        }

        /**
         * For ONCE, returns the later of dateFire and nextFire. For repeating types, a nextFire
         * later than nowTimeWrapper is returned as is; otherwise the result starts from dateFire
         * and is advanced by whole periods when isInFuture holds.
         */
        fun computeNextFire(reminder: Reminder, nowTimeWrapper: TimeWrapper): TimeWrapper {

            // compute the next firing time of the reminder relative to nowTimeWrapper
            val originalTime = TimeWrapper(reminder.dateFire, true)
            // As in onHandleIntent, a reminder with no snooze falls back to the fixed instant.
            val zeroCalendar = Calendar.getInstance()
            zeroCalendar.time = Date(31536000000L)
            val nextFire =
                reminder.dateSnooze?.let { TimeWrapper(it, true) } ?: TimeWrapper(
                    zeroCalendar, true
                )
            when (reminder.alarm) {
                "ONCE" -> return if (nextFire.isBefore(originalTime)) originalTime else nextFire
                "REPEAT_DAY" -> {
                    // Every repeating type has the same shape: a snooze time later than
                    // nowTimeWrapper is returned; otherwise dateFire is taken and, when
                    // isInFuture(nowTimeWrapper) holds, moved forward by the type's own step.
                    var repeatTime = nextFire
                    if (!nowTimeWrapper.isBefore(repeatTime)) {
                        repeatTime =
                            TimeWrapper(reminder.dateFire, true)
                        if (repeatTime.isInFuture(nowTimeWrapper)) {
                            val diff: Long = nowTimeWrapper.calendar.time.time - reminder.dateFire.time.time
                            // Adds enough whole days to pass the reference. Example: dateFire at
                            // 08:00 three days earlier and a reference of 10:00 today give a diff
                            // of 3 days 2 hours, so 3 + 1 = 4 days are added, which gives 08:00
                            // tomorrow.
                            repeatTime.addMillis((diff / 86400000L + 1) * 86400000L)
                        }
                    }
                    return repeatTime
                }
                "REPEAT_WEEK" -> {
                    var repeatTime = nextFire
                    if (!nowTimeWrapper.isBefore(repeatTime)) {
                        repeatTime =
                            TimeWrapper(reminder.dateFire, true)
                        if (repeatTime.isInFuture(nowTimeWrapper)) {
                            val diff: Long = nowTimeWrapper.calendar.time.time - reminder.dateFire.time.time
                            // Works like the daily case with a 604800000 ms week: a reference 10
                            // days after dateFire gives 10/7 = 1, so 2 weeks are added.
                            repeatTime.addMillis((diff / 604800000L + 1) * 604800000L)
                        }
                    }
                    return repeatTime
                }
                "REPEAT_DAY_OF_WEEK" -> {
                    var repeatTime = nextFire
                    if (!nowTimeWrapper.isBefore(repeatTime)) {
                        repeatTime =
                            TimeWrapper(reminder.dateFire, true)
                        while (repeatTime.isInFuture(nowTimeWrapper)) {
                            // On every loop pass, alarmDaysOfWeek is parsed as JSON into a
                            // DaysOfWeekHolder, with Calendar fields read through CalendarAdapter.
                            val gson: Gson = GsonBuilder()
                                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                .serializeNulls()
                                .registerTypeAdapter(
                                    Calendar::class.java,
                                    CalendarAdapter()
                                )
                                .registerTypeAdapter(
                                    GregorianCalendar::class.java,
                                    CalendarAdapter()
                                )
                                .create()
                            val daysHolder =
                                gson.fromJson(
                                    reminder.alarmDaysOfWeek,
                                    DaysOfWeekHolder::class.java
                                )
                            val dayOfWeek = repeatTime.dayOfWeek
                            var checked = daysHolder.getCheckedPositions(0)
                            checked = DaysOfWeekHolder.roundReplaceArray(checked, dayOfWeek)
                            // An empty day selection throws here, so the loop never runs on
                            // without a day to move to.
                            if (DaysOfWeekHolder.firstTrueElement(checked) < 0) {
                                throw UnsupportedOperationException("at least one day of week must be checked")
                            }
                            var dayToAdd = DaysOfWeekHolder.firstTrueElement(
                                checked
                            ).toLong()
                            // The first true index after reordering is taken as the day offset. An
                            // offset of 0 is replaced by reordering once more and adding 1, so
                            // each pass moves repeatTime forward by at least one day.
                            if (dayToAdd == 0L) {
                                checked = DaysOfWeekHolder.roundReplaceArray(checked, 1)
                                dayToAdd = (DaysOfWeekHolder.firstTrueElement(checked) + 1).toLong()
                            }
                            // Days are added as fixed 86400000 ms steps, and the loop continues
                            // while isInFuture(nowTimeWrapper) still holds.
                            repeatTime.addMillis(dayToAdd * 24 * 60 * 60 * 1000) // days to millis
                        }
                    }
                    return repeatTime
                }
                "REPEAT_MONTH" -> {
                    var repeatTime = nextFire
                    if (!nowTimeWrapper.isBefore(repeatTime)) {
                        repeatTime =
                            TimeWrapper(reminder.dateFire, true)
                        if (repeatTime.isInFuture(nowTimeWrapper)) {
                            // find how many months have to be added to pass the firing time
                            var m = 0
                            // Counts months added to dateFire until it passes nowTimeWrapper, then
                            // adds that many months to dateFire; the throw is reached only if no
                            // count up to Int.MAX_VALUE qualifies.
                            while (m < Int.MAX_VALUE) {
                                val temp = Calendar.getInstance()
                                temp[Calendar.MILLISECOND] = 0

                                // make clone so we don't modify values for other tasks
                                val tempCalUntilTime =
                                    reminder.dateFire.clone() as Calendar
                                tempCalUntilTime[Calendar.MILLISECOND] = 0

                                // Example: dateFire on the 10th at 09:00 and a reference on the
                                // 20th of the next month: m 0 and m 1 are not after the reference,
                                // m 2 is, so addMonths(2). Calendar.add clamps the day, so a
                                // dateFire on the 31st lands on the last day of shorter months.
                                tempCalUntilTime.add(Calendar.MONTH, m) // add months

                                if (tempCalUntilTime.time.after(nowTimeWrapper.calendar.time)) {
                                    repeatTime.addMonths(m)
                                    return repeatTime
                                }
                                m++
                            }
                            throw UnsupportedOperationException("something wrong with timestamps")
                        }
                    }
                    return repeatTime
                }
                "REPEAT_YEAR" -> {
                    var repeatTime = nextFire
                    if (!nowTimeWrapper.isBefore(repeatTime)) {
                        repeatTime = TimeWrapper(reminder.dateFire, true)
                        if (repeatTime.isInFuture(nowTimeWrapper)) {
                            // find how many years have to be added to pass the firing time
                            var y = 0
                            while (y < Int.MAX_VALUE) {
                                val temp = Calendar.getInstance()
                                temp[Calendar.MILLISECOND] = 0

                                // make clone so we don't modify values for other tasks
                                val tempCalUntilTime =
                                    reminder.dateFire.clone() as Calendar
                                tempCalUntilTime[Calendar.MILLISECOND] = 0

                                // Example: a reference 400 days after dateFire: y 0 and y 1 are
                                // not after it, y 2 is, so repeatTime gets addYears(2).
                                tempCalUntilTime.add(Calendar.YEAR, y) // add years

                                if (tempCalUntilTime.time.after(nowTimeWrapper.calendar.time)) {
                                    repeatTime.addYears(y)
                                    return repeatTime
                                }
                                y++
                            }
                            throw UnsupportedOperationException("something wrong with timestamps")
                        }
                    }
                    return repeatTime
                }
                "CUSTOM" -> {
                    var repeatTime = nextFire
                    if (!nowTimeWrapper.isBefore(repeatTime)) {
                        repeatTime =
                            TimeWrapper(reminder.dateFire, true)
                        val repeatMinutes = reminder.alarmInterval ?: 0L
                        // Without a positive alarmInterval, the CUSTOM time stays at dateFire.
                        // Example: an interval of 90 minutes and a reference 200 minutes after
                        // dateFire give 200/90 = 2, plus 1 is 3 steps, so 270 minutes are added.
                        if (repeatTime.isInFuture(nowTimeWrapper) && repeatMinutes > 0L) {
                            val diff: Long = (nowTimeWrapper.calendar.timeInMillis
                                    - reminder.dateFire.timeInMillis)
                            repeatTime.addMillis((diff / (repeatMinutes * 60L * 1000L) + 1) * repeatMinutes * 60 * 1000L)
                        }
                    }
                    return repeatTime
                }
                else -> {
                    // Unknown alarm types throw here, as they do in onHandleIntent.
                    throw UnsupportedOperationException("no such alarm type " + reminder.alarm)
                }
            }
        }
    }
}
