/*
 * Repeatedly starts an AboutObserverJob for the activity each time the host lifecycle reaches the
 * given state, and cancels it when the lifecycle falls below that state.
 */
package app.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.decor.BaseThemedActivity
import com.cytatro.ux.settings.SettingsAboutActivity

class AboutCollectJob(private val viewModel: BaseThemedActivity, private val state: Lifecycle.State, private val activity: SettingsAboutActivity): Job {

    override suspend operator fun invoke() {
        // The call suspends until the lifecycle is destroyed, so invoke returns only then.
        viewModel.lifecycle.repeatOnLifecycle(state) { AboutObserverJob(activity).invoke() }
    }
}
