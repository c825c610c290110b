package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.decor.BaseThemedActivity
import com.cytatro.ux.ActivatedActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Runs an [ActivityRefreshJob] for [activity] through repeatOnLifecycle on the presenter's
 * lifecycle, while it is at least in [state].
 */
internal class LifecycleRefreshLauncher(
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

    /**
     * Returns only when repeatOnLifecycle returns; meanwhile the job's collect call keeps it
     * suspended.
     */
    suspend operator fun invoke() {
        presenter.lifecycle.also { lifecycle ->
            lifecycle.repeatOnLifecycle(state) {
                // Each run of the block builds its own job, so no collector state carries between
                // runs.
                ActivityRefreshJob(activity = activity).invoke()
            }
        }
    }

    /** Runs [invoke] as the body of the coroutine it is launched as. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { this@LifecycleRefreshLauncher.invoke() }.startCoroutineUninterceptedOrReturn(completion)
}
