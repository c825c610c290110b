/*
 * Waits 900 milliseconds, then posts a one-off Unit Event to progressState.
 */
package app.auth

import app.settings2.Event
import kotlinx.coroutines.delay

suspend fun SyncStateViewModel.delayedEmitOnceSuspend() {
    delay(900L)
    progressState.postValue(Event(Unit))
}
