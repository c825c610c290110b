package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.decor.BaseThemedActivity
import com.cytatro.ux.MainActivity

/**
 * Runs an [ActivityObserver] for [activity] through repeatOnLifecycle on the presenter's
 * lifecycle, while it is at least in [state].
 */
internal class LifecycleObserverLauncher(
    private val presenter: BaseThemedActivity,
    private val state: Lifecycle.State,
    private val activity: MainActivity
) {
    /**
     * Returns only when repeatOnLifecycle returns; the observer's collect call keeps it suspended
     * meanwhile.
     */
    suspend operator fun invoke() {
        presenter.lifecycle.also { lifecycle ->
            lifecycle.repeatOnLifecycle(state) {
                // Each run of the block builds its own observer, so no collector state carries
                // between runs.
                ActivityObserver(activity = activity).invoke()
            }
        }
    }
}
