/*
 * Passes the stored URI to the holder's service for handling.
 */
package app.jobs

import android.net.Uri

class UriJob internal constructor(private val host: ServiceHolder, private val uri: Uri) {

    suspend fun run() {
        host.service.handleUri(uri)
    }
}
