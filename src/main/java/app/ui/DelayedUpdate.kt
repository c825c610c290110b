/*
 * Waits 1.5 seconds, then posts a one-shot event on the owner's delayedEvent.
 */
package app.ui

import app.settings2.Event
import kotlinx.coroutines.delay

class DelayedUpdate(private val owner: ReminderListViewModel2) {
    suspend fun update() {
        delay(1500)
        owner.delayedEvent.j(Event(Unit))
    }
}
