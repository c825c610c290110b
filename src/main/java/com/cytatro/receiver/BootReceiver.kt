/*
 * Reschedules reminder alarms from a BootData snapshot saved as JSON in device-protected storage.
 * onReceive parses the file and stops quietly if the file is missing, malformed or has no
 * reminders. It then schedules one alarm clock per repeat. Each alarm's PendingIntent comes from
 * a_2.w when the user is unlocked and from a_2.v otherwise. While unlocked, it also cancels any
 * intent that a_2.v returns for EMPTY and starts a sync for each alarm it sets.
 */
package com.cytatro.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.UserManager
import app.di.ApplicationEntryPoint
import async.CoroutineScopes
import com.bumptech.glide.manager.a_2
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.core.utils.BootData
import dateutils.toTimeWrapper
import dagger.hilt.android.EntryPointAccessors
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import v9.JsonBuilder
import v9.JsonParser
import jsonstream.JsonReader
import jsonutil.Primitives
import kotlinx.coroutines.launch

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager

        // Device-protected storage can be read before the user unlocks, so the file is opened here
        // rather than in the normal context.
        val deviceContext = context.createDeviceProtectedStorageContext()
        var stream: InputStream? = null
        var reader: BufferedReader? = null
        val bootData = try {
            stream = deviceContext.openFileInput("com.cytatro.boot_data")
            reader = BufferedReader(InputStreamReader(stream))
            val builder = JsonBuilder()
            builder.datePattern = "yyyy-MM-dd'T'HH:mm:ss"
            builder.optionFlag = true
            builder.registerAdapter(CalendarAdapter(), Calendar::class.java)
            builder.registerAdapter(CalendarAdapter(), GregorianCalendar::class.java)
            val parser = builder.build()
            val jsonReader = JsonReader(reader)
            jsonReader.parseMode = parser.parseMode
            val value = parser.readValue(jsonReader, BootData::class.java)
            JsonParser.checkEnd(jsonReader, value)
            // If Primitives maps BootData to a wrapper class, the cast goes through that class;
            // otherwise it casts to BootData directly.
            val wrapperType = Primitives.wrapperTypes[BootData::class.java] as Class<*>?
            val data = (wrapperType ?: BootData::class.java).cast(value) as BootData
            // Throws IllegalStateException if reminders came back null; the catch turns that into
            // a null result and an early return.
            checkNotNull(data.reminders)
            data
        } catch (e: Throwable) {
            null
        } finally {
            // Each close has its own try, so an IOException from the stream still lets the reader
            // close.
            try {
                stream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } ?: return  // Handle something wrong with serialised json

        if (bootData.reminders.isEmpty()) return
        // Runs repeatCount + 1 times. For example, repeatCount 2 gives iterations 0, 1 and 2,
        // which are passed on as 1, 2 and 3.
        for (repeatCount in 0 until bootData.repeatCount + 1) {
            // Every iteration uses the first reminder; the full list is passed alongside.
            val reminder = bootData.reminders[0]
            val dateFire = reminder.dateFire.toTimeWrapper(true)
            // This fallback snooze time is 365 days after the epoch, so any later fire date wins
            // the comparison below.
            val yearAfterEpoch = Calendar.getInstance().apply {
                time = Date(365 * 24 * 60 * 60 * 1000L) // One year after the epoch
            }
            val dateSnooze = reminder.dateSnooze?.toTimeWrapper(true) ?: yearAfterEpoch.toTimeWrapper(true)
            // after is strict, so when the two times are equal, dateSnooze is used.
            val dateNextFire = if (dateFire.calendar.after(dateSnooze.calendar)) dateFire else dateSnooze
            // For example, repeatInterval 60000 at iteration 2 adds 120000 ms, and then the 5000
            // ms below is added.
            dateNextFire.addMillis(bootData.repeatInterval * repeatCount)
            // Set the alarm to fire 5 sec later
            dateNextFire.addMillis(5000)
            val alarmIntent = if (userManager.isUserUnlocked)
                a_2.w(context, reminder, bootData.reminders, repeatCount + 1, true)
            else
                a_2.v(context, reminder, bootData.reminders, repeatCount + 1, bootData, true)
            if (userManager.isUserUnlocked) {
                // Probes with EMPTY and false; a non-null result is cancelled in both AlarmManager
                // and the PendingIntent itself.
                val alarmProbe: PendingIntent? = a_2.v(context, reminder, bootData.reminders, repeatCount + 1, EMPTY, false)
                if (alarmProbe != null) {
                    alarmManager.cancel(alarmProbe)
                    alarmProbe.cancel()
                }
            }
            if (alarmIntent != null) {
                // The same intent serves as both the alarm operation and the alarm clock's show
                // intent.
                alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(dateNextFire.calendar.timeInMillis, alarmIntent), alarmIntent)
                if (userManager.isUserUnlocked) {
                    val appComponent = EntryPointAccessors.fromApplication(context.applicationContext, ApplicationEntryPoint::class.java)
                    val syncManager = appComponent.createSyncManager()
                    // Launched without waiting, so one sync starts per alarm set while unlocked.
                    CoroutineScopes.appScope.launch { syncManager.sync() }
                }
            }
        }
    }

    companion object {
        /**
         * Empty reminder list, zero counts and flags off; used only as the placeholder BootData in
         * the unlocked probe.
         */
        @JvmField
        val EMPTY = BootData(ArrayList(), 0, 0L, "", false, false, 0)
    }
}
