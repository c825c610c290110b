package app.sync

/** One full sync of the local reminders with the server. */
interface SyncTask {
    suspend fun runSync()
}
