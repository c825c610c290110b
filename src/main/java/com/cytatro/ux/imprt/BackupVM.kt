/*
 * Holds backup state for observers and builds a backup of all reminders. Six read-only LiveData
 * properties each expose a private mutable field that only this class can set. Two suspend
 * extension functions on BackupVM sit in the companion so they can reach the private constructor
 * dependencies. One loads every reminder and turns it into a Gson JSON string. The other lowers
 * the stored install date to the earliest reminder creation date. Both must run inside a
 * coroutine.
 */
package com.cytatro.ux.imprt

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bumptech.glide.c_2
import com.cytatro.core.model.dto.BZResponse
import com.cytatro.core.model.dto.Bzzz
import com.cytatro.core.model.dto.User

import app.reminder.data.FilterUseCase

import app.reminder.data.ReminderFilterKind

import com.google.gson.Gson

import com.cytatro.utils.Prefs

import app.reminder.repository.ReminderRepository

import com.cytatro.utils.AccountUtils

import com.cytatro.utils.DateUtils

@SuppressLint("StaticFieldLeak")
class BackupVM(
    private val context: Context,
    private val prefsManager: Prefs.PrefsWrapper,
    private val reminderDao: FilterUseCase,
    private val sessionStore: AccountUtils,
    private val repository: ReminderRepository,
    private val gson: Gson,
) : ViewModel() {

    /**
     * Each public getter returns its backing field typed as LiveData, so observers can read values
     * but cannot post them.
     */
    private val _progress = MutableLiveData<Int>()
    val progress: LiveData<Int>
        get() = _progress

    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable>
        get() = _error

    private val _result = MutableLiveData<String>()
    val result: LiveData<String>
        get() = _result

    private val _done = MutableLiveData<Boolean>()
    val done: LiveData<Boolean>
        get() = _done

    private val _message = MutableLiveData<String>()
    val message: LiveData<String>
        get() = _message

    private val _fileUri = MutableLiveData<Uri?>()
    val fileUri: LiveData<Uri?>
        get() = _fileUri

    companion object {
        const val ZERO = 0

        @JvmStatic
        suspend fun BackupVM.createBackupJson(): String {
            val reminders = reminderDao.getReminders(ReminderFilterKind.ALL)
            val dbData = mutableListOf<Bzzz>()
            // Despite its name, this ends up holding the earliest creation date across all
            // reminders.
            var lastModified: DateUtils.TimeWrapper? = null
            for (reminder in reminders) {
                val bzzz = Bzzz(reminder).apply {
                    userId?.let {
                        user = User().apply { userId = it.toLong() }
                    }
                    creatorId?.let {
                        creator = User().apply { userId = it.toLong() }
                    }
                }
                val dt = DateUtils.TimeWrapper(bzzz.dateCreated)
                // The first reminder seeds the value and later ones replace it only when earlier;
                // with no reminders it stays null.
                when {
                    lastModified == null -> lastModified = dt
                    dt.isBefore(lastModified) -> lastModified = dt
                }
                dbData.add(bzzz)
            }
            val timeStamp = System.currentTimeMillis()
            val response = BZResponse().apply {
                bzzzs = dbData.toTypedArray()
                // Falls back to 7 when the preference has never been written.
                autoDeleteDays = prefsManager.prefs.getInt("auto_delete_days", 7)
                this.timestamp = timeStamp
                // The input joins the timestamp, the earliest date (or an empty string) and the
                // millisecond remainder, so 1700000000123 adds "123" at the end.
                hash = c_2.D(timestamp.toString() + lastModified?.format().orEmpty() + timeStamp.rem(1000))
            }
            return gson.toJson(response)
        }

        @JvmStatic
        suspend fun BackupVM.updateInstallDate() {
            val reminders = reminderDao.getReminders(ReminderFilterKind.ALL)
            var lastModified = prefsManager.getInstallDate()
            for (reminder in reminders) {
                val dt = DateUtils.TimeWrapper(reminder.dateCreate)
                if (dt.isBefore(lastModified)) {
                    lastModified = dt
                }
            }
            // With no reminders, the saved install date is written back unchanged under this key.
            prefsManager.prefs.edit().putString("install_date2", lastModified.format()).apply()
        }
    }
}
