package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.decor.BaseThemedActivity
import com.cytatro.ux.ActivatedActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * While the presenter's lifecycle is at least in [state], collects the consent view model's
 * init flow with an [ActivityContinuation] of kind 0, which asks [activity] to load its
 * interstitial once the ad SDK is initialised.
 */
class LifecycleObserverCoroutine(
    private val presenter: BaseThemedActivity,
    private val state: Lifecycle.State,
    private val activity: ActivatedActivity
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    /** The form the screens launch as a coroutine block; the continuation slot is unused. */
    constructor(
        presenter: BaseThemedActivity,
        state: Lifecycle.State,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
        activity: ActivatedActivity
    ) : this(presenter, state, activity)

    suspend operator fun invoke() {
        presenter.lifecycle.repeatOnLifecycle(state) {
            activity.consentViewModel.initFlow.collect(ActivityContinuation(activity, 0))
        }
    }

    /** Runs [invoke] as the body of the coroutine it is launched as. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { this@LifecycleObserverCoroutine.invoke() }.startCoroutineUninterceptedOrReturn(completion)
}
