/*
 * Uploads one local reminder to the server and, on success, writes the server's copy back into the
 * local store. uploadReminder reads the user id and account token from SettingsPrefs and sends
 * every field through sendReminder. Any failure becomes an ApiException, and an HTTP error whose
 * body carries error text is first turned into a response and then rejected by the error check.
 * Only a response with no error and a non-null bzzz is mapped onto the reminder, which is then
 * marked synced and updated in the repository's store.
 */
package app.sync

import com.cytatro.core.data.db.Reminder
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.core.model.dto.BZResponse
import app.api.AtlasApi
import app.reminder.repository.ReminderRepository
import app.reminder.repository.ReminderRepository2
import app.settings2.SettingsPrefs
import dates.DateUtils
import app.mapper.BzzzMapper
import v9.o_2
import java.util.Calendar
import java.util.GregorianCalendar

class ReminderUploader(
    private val api: AtlasApi,
    private val prefsManager: SettingsPrefs,
    private val mapper: BzzzMapper,
    private val repository: ReminderRepository2
) {
    /**
     * Sends every reminder field as text. Dates go through DateUtils.wrap(...,
     * false).toIsoString() and numbers through toString. A null description goes as "" and a null color
     * as "0", so color 255 goes as "255".
     */
    suspend fun sendReminder(
        userId: Long,
        accessToken: String,
        reminder: Reminder
    ): BZResponse = api.saveReminder(
        userId = userId,
        accessToken = accessToken,
        subToken = prefsManager.preferences.getString("sub_token", null),
        lifetimeToken = prefsManager.preferences.getString("lifetime_token", null),
        appOs = "ANDROID",
        dateCreated = DateUtils.wrap(reminder.dateCreate, false).toIsoString(),
        dateFired = DateUtils.wrap(reminder.dateFire, false).toIsoString(),
        dateSnoozed = reminder.dateSnooze?.let { DateUtils.wrap(it, false).toIsoString() },
        dateBirth = reminder.dateBirth?.let { DateUtils.wrap(it, false).toIsoString() },
        inAdvanceInterval = reminder.inAdvanceInterval?.toString(),
        alarm = reminder.alarm,
        alarmInterval = reminder.alarmInterval?.toString(),
        alarmTimes = reminder.alarmTimes?.toString(),
        alarmInterval2 = reminder.alarmInterval2?.toString(),
        alarmTimes2 = reminder.alarmTimes2?.toString(),
        alarmData = reminder.alarmData,
        alarmDaysOfWeek = reminder.alarmDaysOfWeek,
        description = reminder.description ?: "",
        status = reminder.status,
        statusData = reminder.statusData,
        color = (reminder.color ?: 0L
                ).toString(),
        sound = reminder.sound,
        soundData = reminder.soundData,
        extraUri = reminder.extraUri,
        extraAction = reminder.extraAction,
        extraData1 = reminder.extraData1,
        extraData2 = reminder.extraData2,
        extraData3 = reminder.extraData3)

    suspend fun uploadReminder(reminder: Reminder) {
        val userId = prefsManager.userId
        // With no account token the upload is skipped silently and the reminder is left untouched.
        val accessToken = prefsManager.accountToken ?: return
        val response = try {
            sendReminder(userId, accessToken, reminder) }
        catch (e: Throwable) {
            // Failures that are not HTTP errors, such as I/O errors, become
            // ApiException(Int.MIN_VALUE).
            when (e) {
                is retrofit2.HttpException -> {
                    // The error body may be null, which is why the fallback message below uses the
                    // text "empty response".
                    val errorBody = e.response()?.errorBody()?.string()
                    // The server's error body is read as a BZResponse to get its error text
                    val serverError = try {
                        val builder = o_2()
                        builder.g = "yyyy-MM-dd'T'HH:mm:ss"
                        builder.k = true
                        builder.b(CalendarAdapter(), Calendar::class.java)
                        builder.b(CalendarAdapter(), GregorianCalendar::class.java)
                        val gson = builder.a()
                        gson.d(BZResponse::class.java, errorBody)
                    } catch (e2: Throwable) {
                        // A body that cannot be parsed is thrown as ApiException with the parse
                        // failure as its cause.
                        throw ApiException(cause = e2)
                    }
                    val msg = serverError.error
                    // A parsed body without error text is thrown with the raw body as its message;
                    // for example, a body of {} gives ApiException("{}").
                    if (msg.isNullOrEmpty()) {
                        throw ApiException(errorBody ?: "empty response")
                    }
                    // Otherwise the parsed body stands in as the response, so its error text is
                    // thrown by the check below.
                    serverError
                }
                else -> throw ApiException(Int.MIN_VALUE)
            }
        }

        // Any error text, whether from a successful call or a converted HTTP error, stops the
        // upload before the reminder is changed.
        when (val error = response.error) {
            null -> {
            }
            else -> {
                throw ApiException(error)
            }
        }

        // A response with no error and no bzzz is treated as a server failure with status 500.
        val bzzz = response.bzzz ?: throw ApiException(statusCode = 500)
        mapper.map(reminder, bzzz)
        // Both flags are set before the single update call, so the stored row changes only once
        // the server's data has been mapped.
        reminder.local = 0
        reminder.synced = 1
        (repository as ReminderRepository).store.update(reminder)
    }
}
