package app.ui

import app.settings2.Event
import kotlinx.coroutines.withContext

class ActivityBackgroundSync(private val owner: DayListViewModel) {
  suspend operator fun invoke() {
    withContext(owner.dialogRouter.dispatcher) {
      refreshReminders(owner.dialogRouter)
    }
    // Posted only after the refresh on the router's dispatcher has returned.
    owner.events.post(Event(Unit))
  }
}
