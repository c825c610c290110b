package app.ui

import app.ads.AdsViewModel
import com.cytatro.ux.MainActivity

/**
 * Collects the ads view model's init flow with a [BannerRefreshAction] bound to the activity.
 */
internal class ActivityObserver(private val activity: MainActivity) {

    suspend operator fun invoke() {
        MainActivity.Companion.also {
            // Takes the ads view model of the activity; collecting keeps this suspended.
            val adsViewModel: AdsViewModel = activity.billingViewModel
            adsViewModel.initFlow.collect(
                BannerRefreshAction(activity, 1)
            )
        }
    }
}
