package app.ui

import app.common.refreshReminders
import app.settings2.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class ActivityBackgroundSync(private val owner: DayListViewModel) : (CoroutineScope, Continuation<Unit>) -> Any? {

  /** The form the screens launch as a coroutine block; the continuation slot is unused. */
  constructor(owner: DayListViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(owner)

  suspend operator fun invoke() {
    withContext(owner.dialogRouter.dispatcher) {
      refreshReminders(owner.dialogRouter)
    }
    // Posted only after the refresh on the router's dispatcher has returned.
    owner.events.postValue(Event<Any>(Unit))
  }

  /** Runs [invoke] as the body of the coroutine it is launched as. */
  override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
    suspend { this@ActivityBackgroundSync.invoke() }.startCoroutineUninterceptedOrReturn(completion)
}
