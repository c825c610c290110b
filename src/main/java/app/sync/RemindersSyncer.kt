/*
 * Pulls the server's reminder list and reconciles the local store with it. syncReminders fetches
 * with the user id, the account token and the sub and lifetime tokens, and it turns failures into
 * ApiException the same way the uploader does. Each returned bzzz that has an id is mapped onto
 * the matching local reminder, or onto a new one, and is then marked synced and updated or
 * inserted. Every id in the caller's list that the server did not return has its alarms cancelled
 * and its local reminder deleted.
 */
package app.sync

import com.cytatro.core.data.db.Reminder
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.core.model.dto.BZResponse
import app.api.AtlasApi
import app.reminder.alarm.ReminderAlarmCanceller
import app.reminder.repository.ReminderRepository
import app.reminder.repository.ReminderRepository2
import app.settings2.SettingsPrefs
import scheduling.ReminderCanceller
import app.mapper.BzzzMapper
import v9.o_2
import java.util.Calendar
import java.util.GregorianCalendar

class RemindersSyncer(
    private val api: AtlasApi,
    private val prefsManager: SettingsPrefs,
    private val mapper: BzzzMapper,
    private val repository: ReminderRepository2,
    private val scheduler: ReminderCanceller
) {
    suspend fun syncReminders(ids: ArrayList<Long>) {
        val userId = prefsManager.userId
        // With no account token nothing is fetched, and so nothing is deleted.
        val accountToken = prefsManager.accountToken ?: return
        val response = try {
            api.fetchReminders(
                userId,
                accountToken,
                prefsManager.preferences.getString("sub_token", null),
                prefsManager.preferences.getString("lifetime_token", null),
                "ANDROID"
            ) }
        catch (e: Throwable) {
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

        response.error?.let {
            throw ApiException(message = it)
        }

        // A null list returns before the removal pass, so no local reminder is deleted, whereas an
        // empty list deletes every reminder whose id was passed in.
        val bzzzs = response.bzzzs ?: return
        // Ids left in this list are no longer on the server
        val idsForRemoval = ids.toMutableList()
        for (bzzz in bzzzs) {
            // An entry without an id is skipped, so it cannot keep a local id out of the removal
            // pass.
            val reminderId = bzzz.bzzzId ?: continue
            val reminder = (repository as ReminderRepository).findByReminderId(reminderId)
            if (reminder == null) {
                val newReminder = Reminder().apply {
                    synced = 1
                }
                mapper.map(newReminder, bzzz)
                (repository as ReminderRepository).store.insert(newReminder)
            } else {
                mapper.map(reminder, bzzz)
                reminder.synced = 1
                (repository as ReminderRepository).store.update(reminder)
            }
            // This removes the value, not the element at an index; for example, ids [3, 7] with
            // the server returning only 7 leaves [3].
            idsForRemoval.remove(reminderId)
        }
        for (id in idsForRemoval) {
            // An id with no local reminder is skipped. For the others, alarms are cancelled before
            // deletion, so no alarm stays scheduled for a reminder that was removed.
            val reminder = (repository as ReminderRepository).findByReminderId(id) ?: continue
            (scheduler as ReminderAlarmCanceller).cancelRepeatAlarms(reminder, true)
            (scheduler as ReminderAlarmCanceller).cancelReminder(reminder)
            (repository as ReminderRepository).delete(reminder)
        }
    }
}
