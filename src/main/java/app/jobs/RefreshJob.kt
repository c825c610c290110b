/*
 * Runs one refresh on the service read from the holder.
 */
package app.jobs

class RefreshJob internal constructor(private val host: ServiceHolder) {

    suspend fun run() = host.service.refresh()
}
