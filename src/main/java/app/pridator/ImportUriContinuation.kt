/*
 * Imports data from a Uri on the launcher's dispatcher, posting true then false on one relay
 * around the work and the success flag on another.
 */
package app.pridator

import android.net.Uri
import app.settings2.Event
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal suspend fun BackupViewModel.importData(uri: Uri) {
    eventRelay.j(Event(true))
    val backupSuccess = withContext(launcher.B as CoroutineDispatcher) { launcher.import(uri) }
    eventRelay.j(Event(false))
    eventRelay2.j(Event(backupSuccess))
}
