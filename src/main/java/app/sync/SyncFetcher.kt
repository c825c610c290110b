package app.sync

import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.content.Context
import app.account.sync.AccountLastSyncUpdater
import app.account.sync.RemovedIdsMigrator
import app.account.sync.UserIdSyncer
import app.reminder.repository.ReminderScheduler
import com.cytatro.sync.SyncWorker
import com.google.android.gms.internal.measurement.j3_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Brings the settings up to date with the signed-in account (user id, privilege, token, removed
 * ids, time of the last sync) and starts the sync of the reminders with the server.
 */
class SyncFetcher(
    private val context: Context,
    private val accountSource: j3_2,
    private val userIdSyncer: UserIdSyncer,
    private val removedIdsMigrator: RemovedIdsMigrator,
    private val lastSyncUpdater: AccountLastSyncUpdater,
    private val userRepository: ReminderScheduler
) : SyncSource {

    /**
     * Copies the account's data into the settings. Without an account nothing changes. The token
     * request blocks, so the steps run on the I/O dispatcher; its failures are thrown.
     */
    suspend fun fetch() {
        if (accountSource.e() == null) return
        withContext(Dispatchers.IO) {
            userIdSyncer.syncUserData()
            removedIdsMigrator.run()
            lastSyncUpdater.updateLastSyncTime()
        }
    }

    /**
     * For a signed-in user: fetches the account's data, then queues a forced sync of the
     * reminders. A failed token request does not stop the sync, which reports its own errors.
     */
    suspend fun sync() {
        if (!userRepository.isLoggedIn()) return
        try {
            fetch()
        } catch (e: AuthenticatorException) {
            e.printStackTrace()
        } catch (e: OperationCanceledException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        SyncWorker.startSync(context)
    }
}
