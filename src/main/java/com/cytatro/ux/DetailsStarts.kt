package com.cytatro.ux

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import com.cytatro.core.data.db.Reminder
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.io.model.Bzzz
import com.cytatro.utils.DateUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Opens the detail screens from the lists that still hold Bzzz rows. A row becomes the Reminder
 * (the same reminder under the field names of the database class) that the screens read as JSON.
 */
object DetailsStarts {
    private val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        .serializeNulls()
        .registerTypeAdapter(Calendar::class.java, CalendarAdapter())
        .registerTypeAdapter(GregorianCalendar::class.java, CalendarAdapter())
        .create()

    /** The reminder [bzzz] stands for; fields the row does not have keep the Reminder defaults. */
    @JvmStatic
    fun toReminder(bzzz: Bzzz): Reminder {
        val reminder = Reminder()
        bzzz.dateCreated?.let { reminder.dateCreate = it }
        bzzz.dateBzzz?.let { reminder.dateFire = it }
        bzzz.status?.let { reminder.status = it.name }
        bzzz.alarm?.let { reminder.alarm = it.name }
        reminder.synced = if (bzzz.synced == true) 1L else 0L
        reminder.color = bzzz.colorId?.toLongOrNull() ?: 0L
        reminder.description = bzzz.description
        reminder.extraUri = bzzz.extraUri
        reminder.extraAction = bzzz.extraAction
        reminder.extraData1 = bzzz.extraData1
        reminder.extraData2 = bzzz.extraData2
        reminder.extraData3 = bzzz.extraData3
        reminder.dateSnooze = bzzz.dateBzzzSnoozed
        reminder.dateBirth = bzzz.dateBirth
        reminder.alarmTimes = bzzz.extraAlarmTimes?.toLong()
        reminder.alarmTimes2 = bzzz.extraAlarmTimes2?.toLong()
        reminder.alarmInterval = bzzz.extraAlarmInterval?.toLong()
        reminder.alarmInterval2 = bzzz.extraAlarmInterval2?.toLong()
        reminder.inAdvanceInterval = bzzz.inAdvanceInterval
        reminder.alarmData = bzzz.extraAlarmData
        reminder.alarmDaysOfWeek = bzzz.extraDaysOfWeek
        reminder.soundData = bzzz.soundData
        reminder.statusData = bzzz.statusData
        reminder.sound = bzzz.sound
        reminder.id = bzzz.id
        reminder.creatorId = bzzz.creatorId
        reminder.userId = bzzz.userId
        reminder.reminderId = bzzz.bzzzId
        return reminder
    }

    /**
     * Starts [target] with [reminder] as JSON under [extra]. With a source view the screen scales
     * up from that view's top-left corner.
     */
    @JvmStatic
    fun start(activity: Activity, sourceView: View?, target: Class<*>, extra: String, reminder: Reminder) {
        val intent = Intent(activity, target).putExtra(extra, gson.toJson(reminder))
        if (sourceView != null) {
            val options = ActivityOptionsCompat.makeScaleUpAnimation(sourceView, 0, 0, 0, 0)
            ActivityCompat.startActivity(activity, intent, options.toBundle())
        } else {
            activity.startActivity(intent)
        }
    }
}

/** Edits [bzzz] in the reminder form. */
fun BZDetailsActivity.Companion.start(activity: Activity, sourceView: View?, bzzz: Bzzz) =
    DetailsStarts.start(activity, sourceView, BZDetailsActivity::class.java, "extra_reminder", DetailsStarts.toReminder(bzzz))

/** Opens the reminder form on a new reminder due at [time]. */
fun BZDetailsActivity.Companion.start(activity: Activity, sourceView: View?, time: DateUtils.TimeWrapper) {
    val reminder = Reminder()
    reminder.dateFire = time.calendar
    DetailsStarts.start(activity, sourceView, BZDetailsActivity::class.java, "extra_reminder", reminder)
}
