package app.ui

import androidx.lifecycle.o_2
import app.decor.BaseThemedActivity
import com.cytatro.ux.MainActivity
import app.lifecycle.DateUtils

/**
 * Runs an [ActivityObserver] for [activity] through [DateUtils.repeatOnLifecycle]
 * on the presenter's lifecycle.
 */
internal class LifecycleObserverLauncher(
    private val presenter: BaseThemedActivity,
    private val lifecycleOwner: o_2,
    private val activity: MainActivity
) {
    /**
     * Returns only when repeatOnLifecycle returns; the observer's collect call keeps it suspended
     * meanwhile.
     */
    suspend operator fun invoke() {
        presenter.lifecycle.also { lifecycle ->
            DateUtils.repeatOnLifecycle(lifecycle, lifecycleOwner) {
                // Each run of the block builds its own observer, so no collector state carries
                // between runs.
                ActivityObserver(activity = activity).invoke()
            }
        }
    }
}
