/*
 * Collects the activity's ads init flow into a BannerRefreshAction and suspends until that
 * collection ends or is cancelled.
 */
package app.settings

import app.ui.BannerRefreshAction
import com.cytatro.ux.settings.SettingsAboutActivity

class AboutObserverJob(private val activity: SettingsAboutActivity): Job {

    override suspend operator fun invoke() {
        activity.adsViewModel.initFlow.collect(BannerRefreshAction(activity, 2))
    }
}
