/*
 * Checks backups at a Uri, posting progress on and off around the helper call, then refreshing
 * storage and posting the result.
 */
package app.pridator

import android.net.Uri
import app.settings2.Event

internal suspend fun BackupViewModel.checkBackup(uri: Uri) {
    checkProgress.j(Event(true))
    val createdBackups = helper.l(uri)
    storage.refresh(true)
    checkProgress.j(Event(false))
    checkResult.j(Event(createdBackups))
}
