package app.account.sync

/** One step that moves stored account data to its current form. */
interface MigrationStep {
    suspend fun run()
}
