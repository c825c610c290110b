package app.ui

import app.ads.AdsViewModel
import com.cytatro.ux.MainActivity

/**
 * Collects the ads view model's init flow with a [BannerRefreshAction] bound to the activity.
 */
internal class ActivityObserver(private val activity: MainActivity) {

    suspend operator fun invoke() {
        MainActivity.Companion.also {
            // Takes the ads view model current now; a later value of adRequested is not collected
            // here.
            val adsViewModel: AdsViewModel = activity.adRequested.value
            adsViewModel.initFlow.collect(
                BannerRefreshAction(activity = activity, reloadCode = 1)
            )
        }
    }
}
