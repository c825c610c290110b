// Stands in for datastore's shrunk InitializerApi: update runs the transform on the current data
// and stores its result.
package store

fun interface DataUpdater {
    suspend fun update(transform: CollectLambda): Any?
}
