/*
 * Waits 900 milliseconds, then hands a one-off Unit Event to delayedEvent.
 */
package app.auth

import app.settings2.Event
import kotlinx.coroutines.delay

suspend fun SyncStatusViewModel.delayedEmitSuspend() {
    delay(900L)
    delayedEvent.i(Event(Unit))
}
