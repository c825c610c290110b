package app.ui

import androidx.lifecycle.o_2
import app.decor.BaseThemedActivity
import com.cytatro.ux.ActivatedActivity
import app.lifecycle.DateUtils

/**
 * Runs an [ActivityRefreshJob] for [activity] through [DateUtils.repeatOnLifecycle]
 * on the presenter's lifecycle.
 */
internal class LifecycleRefreshLauncher(
    private val presenter: BaseThemedActivity,
    private val lifecycleOwner: o_2,
    private val activity: ActivatedActivity
) {
    /**
     * Returns only when repeatOnLifecycle returns; meanwhile the job's collect call keeps it
     * suspended.
     */
    suspend operator fun invoke() {
        presenter.lifecycle.also { lifecycle ->
            DateUtils.repeatOnLifecycle(lifecycle, lifecycleOwner) {
                // Each run of the block builds its own job, so no collector state carries between
                // runs.
                ActivityRefreshJob(activity = activity).invoke()
            }
        }
    }
}
