package app.jobs

import android.net.Uri
import android.view.InputEvent

/**
 * Holds the service that [RefreshJob], [UriJob] and [UriEventJob] call; the jobs read [service]
 * each time they run, so a holder may change it between runs.
 */
interface ServiceHolder {
    val service: Service

    /** What the jobs ask of the service. */
    interface Service {
        suspend fun refresh(): Any?

        suspend fun handleUri(uri: Uri)

        suspend fun handleEvent(uri: Uri, event: InputEvent)
    }
}
