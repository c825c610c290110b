/*
 * Hands the stored URI and input event to the holder's service for handling.
 */
package app.jobs

import android.net.Uri
import android.view.InputEvent

class UriEventJob internal constructor(private val host: ServiceHolder, private val uri: Uri, private val event: InputEvent) {

    suspend fun run() {
        host.service.handleEvent(uri, event)
    }
}
