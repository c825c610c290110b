/*
 * Sends one local reminder's fields to the server's postReminder endpoint and folds the reply back
 * into the local database. updateReminder reads the user id and account token from SettingsPrefs
 * and calls postReminder. It turns accepted HTTP error bodies into BZResponse replies. Then it
 * either stores the mapped server reminder as synced, drops the server id on error "404", or
 * throws ApiException.
 */
package app.sync

import app.reminder.repository.ReminderRepository
import app.reminder.repository.ReminderRepository2
import app.settings2.SettingsPrefs
import com.cytatro.core.data.db.Reminder
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.core.model.dto.BZResponse
import dates.DateUtils
import v9.JsonBuilder
import app.mapper.BzzzMapper
import app.api.AtlasApi
import retrofit2.HttpException
import java.util.Calendar
import java.util.GregorianCalendar

class ReminderUpdater(
        val api: AtlasApi,
        val prefsManager: SettingsPrefs,
        val mapper: BzzzMapper,
        val repository: ReminderRepository2
) {

    /**
     * Flattens the reminder into the API's text parameters. Dates become ISO strings via
     * DateUtils.wrap(..., false), and optional numbers become their decimal text or null. A
     * missing description is sent as an empty string and a missing color as "0". The sub and
     * lifetime tokens are read from prefs on each call and may be null.
     */
    suspend fun postReminder(userId: Long, reminderId: Long, accountToken: String, reminder: Reminder): BZResponse {
        val subToken = prefsManager.prefs.getString("sub_token", null)
        val lifetimeToken = prefsManager.prefs.getString("lifetime_token", null)
        val isoDateCreate = DateUtils.wrap(reminder.dateCreate, false).toIsoString()
        val isoDateFire = DateUtils.wrap(reminder.dateFire, false).toIsoString()
        val isoDateSnooze = reminder.dateSnooze?.let { DateUtils.wrap(it, false).toIsoString() }
        val isoDateBirth = reminder.dateBirth?.let { DateUtils.wrap(it, false).toIsoString() }
        val inAdvanceInterval = reminder.inAdvanceInterval?.toString()
        val alarm = reminder.alarm
        val alarmInterval = reminder.alarmInterval?.toString()
        val alarmTimes = reminder.alarmTimes?.toString()
        val alarmInterval2 = reminder.alarmInterval2?.toString()
        val alarmTimes2 = reminder.alarmTimes2?.toString()
        val alarmData = reminder.alarmData
        val alarmDaysOfWeek = reminder.alarmDaysOfWeek
        val description = reminder.description ?: ""
        val status = reminder.status
        val statusData = reminder.statusData
        val color = (reminder.color ?: 0L).toString()
        val sound = reminder.sound
        val soundData = reminder.soundData
        val extraUri = reminder.extraUri
        val extraAction = reminder.extraAction
        val extraData1 = reminder.extraData1
        val extraData2 = reminder.extraData2
        val extraData3 = reminder.extraData3
        return api.postReminder(userId, reminderId, accountToken, subToken, lifetimeToken, "ANDROID", isoDateCreate, isoDateFire, isoDateSnooze, isoDateBirth, inAdvanceInterval, alarm,
                alarmInterval, alarmTimes, alarmInterval2, alarmTimes2, alarmData, alarmDaysOfWeek, description, status, statusData, color, sound, soundData,
                extraUri, extraAction, extraData1, extraData2, extraData3)
    }

    suspend fun updateReminder(reminder: Reminder) {
        val userId = prefsManager.userId
        // Returns without a call or an error when there is no account token or no server id; a
        // reminder without an id is left for ReminderSyncer's upload path.
        val accountToken = prefsManager.accountToken ?: return
        val reminderId = reminder.reminderId ?: return
        val response = try {
            postReminder(userId, reminderId, accountToken, reminder)
        } catch (e: Throwable) {
            if (e is HttpException) {
                // An HTTP error is only accepted when its body carries a non-empty error field
                val body = e.response()?.errorBody()?.string()
                val mapped = try {
                    val builder = JsonBuilder()
                    builder.dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
                    builder.lenient = true
                    builder.registerTypeAdapter(CalendarAdapter(), Calendar::class.java)
                    builder.registerTypeAdapter(CalendarAdapter(), GregorianCalendar::class.java)
                    builder.build().fromJson(BZResponse::class.java, body)
                } catch (e: Throwable) {
                    // A body that cannot be parsed is thrown with the parse failure as its cause.
                    throw ApiException(cause = e)
                }
                if (mapped.error.isNullOrEmpty()) {
                    // The message is the raw body, or "empty response" when the body is null.
                    throw ApiException(body ?: "empty response")
                }
                // An accepted error body goes through the same branches below as a normal reply. A
                // body with error "404" therefore clears the id, and the next ReminderSyncer run
                // uploads the reminder again unless it is DISMISSED.
                mapped
            } else throw ApiException(Int.MIN_VALUE)
        }
        if (response.error == null) {
            // A success reply without the bzzz payload is treated as error 500.
            val bzzz = response.bzzz ?: throw ApiException(500)
            mapper.map(reminder, bzzz)
            reminder.local = 0L
            // Setting synced = 1 makes ReminderSyncer's next pass put this reminder's id into the
            // cleaner's list instead of posting the reminder again.
            reminder.synced = 1L
            (repository as ReminderRepository).reminderDao.update(reminder)
        } else if (response.error == "404") {
            // The server no longer knows this reminder
            reminder.reminderId = null
            (repository as ReminderRepository).reminderDao.update(reminder)
        } else {
            // Any other error string is thrown, and nothing is saved locally.
            throw ApiException(response.error)
        }
    }
}
