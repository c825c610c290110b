/*
 * Copies the account's last sync time from AccountManager user data into settings as formatted
 * text. It gets the account, reads the "extra_las_sync" value as epoch milliseconds, wraps it in a
 * Calendar and formats it, then stores it under "last_sync". Without an account or a stored value,
 * nothing is written.
 */
package app.account.sync

import android.accounts.AccountManager
import app.datetime.NotificationUtils
import app.reminders.TimeFormatter
import app.reminders.TimeWrapper
import app.settings2.SettingsPrefs
import com.google.android.gms.internal.measurement.j3_2
import java.util.Calendar

class AccountLastSyncUpdater(
    private val am: AccountManager,
    private val prefsManager: SettingsPrefs,
    private val dateFormatter: TimeFormatter,
    private val accountSource: j3_2
) {
    suspend fun updateLastSyncTime() {
        val account = accountSource.e() ?: return
        val lastSync = am.getUserData(account, "extra_las_sync") ?: return

        // toLong throws NumberFormatException if the stored text is not a decimal integer, so bad
        // data ends the call before the preference write.
        val lastSyncTime = lastSync.toLong()
        val lastSyncDate = TimeWrapper(Calendar.getInstance().apply { timeInMillis = lastSyncTime })
        val lastSyncDateText =
            NotificationUtils.formatDateDefault(dateFormatter, lastSyncDate)

        val editor = prefsManager.prefs.edit()
        editor.putString("last_sync", lastSyncDateText)
        editor.apply()
    }
}
