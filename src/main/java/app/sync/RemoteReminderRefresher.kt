/*
 * Detaches a local reminder from its server copy after the request made through
 * ApiRequests.deleteReminder. refreshReminder sends the user id, the reminder id and the tokens,
 * and it turns HTTP failures into ApiException as the other sync classes do. It then calls
 * resetReminder unless the response carries an error other than 404. resetReminder clears the
 * reminder's server id and marks it unsynced in the store.
 */
package app.sync

import com.cytatro.core.di.CalendarAdapter
import com.cytatro.core.model.dto.BZResponse
import app.api.AtlasApi
import app.network.ApiRequests
import app.reminder.repository.ReminderRepository
import app.reminder.repository.ReminderRepository2
import app.settings2.SettingsPrefs
import v9.o_2
import java.util.Calendar
import java.util.GregorianCalendar

class RemoteReminderRefresher(
    private val api: AtlasApi,
    private val prefsManager: SettingsPrefs,
    private val repository: ReminderRepository2
) {
    suspend fun refreshReminder(id: Long) {
        val userId = prefsManager.userId
        // With no account token neither the request nor the local reset happens.
        val accountToken = prefsManager.accountToken ?: return
        val bzzz = try {
            ApiRequests.deleteReminder(
                api,
                userId,
                id,
                accountToken,
                prefsManager.preferences.getString("sub_token", null),
                prefsManager.preferences.getString("lifetime_token", null)
            )
        } catch (e: Throwable) {
            when (e) {
                is retrofit2.HttpException -> {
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
                        throw ApiException(cause = e2)
                    }
                    val msg = serverError.error
                    if (msg.isNullOrEmpty()) {
                        throw ApiException(errorBody ?: "empty response")
                    }
                    serverError
                }
                else -> throw ApiException(Int.MIN_VALUE)
            }
        }
        // A 404 error still unlinks the local reminder
        val error = bzzz.error
        // The error text is taken as the status code when it is numeric.
        val errorCode = error?.toIntOrNull()
        // Some examples: error "404" resets the reminder, "500" throws ApiException(500), and "not
        // found" is not numeric, so it throws ApiException("not found").
        if (error != null && errorCode != 404) {
            throw errorCode?.let { ApiException(it) } ?: ApiException(error)
        }
        resetReminder(id)
    }

    suspend fun resetReminder(id: Long) {
        // A reminder that cannot be found is ignored, so a second reset of the same id does
        // nothing.
        val reminder = (repository as ReminderRepository).findByReminderId(id) ?: return
        // Once reminderId is cleared, findByReminderId can no longer reach this reminder through
        // the old id.
        reminder.reminderId = null
        reminder.synced = 0L
        (repository as ReminderRepository).store.update(reminder)
    }
}
