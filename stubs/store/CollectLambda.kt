// Stands in for datastore's shrunk DataMigrationInitializer.runMigrations lambda: every migration
// that should run migrates the data in turn, and its cleanUp is queued on cleanUps.
package store

import androidx.datastore.core.DataMigration

class CollectLambda(
    private val migrations: List<*>,
    private val cleanUps: MutableList<suspend () -> Unit>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(startingData: Any?): Any? {
        var data = startingData
        for (m in migrations) {
            val migration = m as DataMigration<Any?>
            if (migration.shouldMigrate(data)) {
                cleanUps.add { migration.cleanUp() }
                data = migration.migrate(data)
            }
        }
        return data
    }
}
