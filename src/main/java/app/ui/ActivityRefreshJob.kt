package app.ui

import com.cytatro.ux.ActivatedActivity

/**
 * Collects the activity's dismiss flow with an [ActivityContinuation] bound to the activity.
 */
internal class ActivityRefreshJob(private val activity: ActivatedActivity) {

    /**
     * Suspends until the dismiss flow completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke() {
        activity.consentViewModel.also { consentViewModel ->
            consentViewModel.dismissFlow.collect(
                ActivityContinuation(activity, 2)
            )
        }
    }
}
