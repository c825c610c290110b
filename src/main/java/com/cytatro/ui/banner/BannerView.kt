package com.cytatro.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.manager.a_2
import com.cytatro.R
import com.cytatro.utils.Prefs
import com.google.android.gms.ads.AdRequest
import rating.BzzzMapper

/**
 * Holds the rate, ads and notification banners. updateVisibility recomputes each child's
 * visibility from its own check.
 */
class BannerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

  lateinit var rateBannerView: RateBannerView
  lateinit var adsBannerView: AdsBannerView
  lateinit var notificationBannerView: NotificationsBannerView

  init {
    val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    layoutInflater.inflate(R.layout.custom_banner_main, this, true)
    rateBannerView = findViewById(R.id.bannerRate)
    adsBannerView = findViewById(R.id.bannerAds)
    notificationBannerView = findViewById(R.id.bannerNotifications)
  }

  /**
   * requestAds matters only when the ads banner is shown. onResume passes false, so there it
   * changes visibilities only.
   */
  fun updateVisibility(requestAds: Boolean) {
    val rateBannerVisibility = if (BzzzMapper.shouldShowRateBanner(rateBannerView.prefsManager))
      VISIBLE else GONE
    rateBannerView.visibility = rateBannerVisibility
    // The same result decides both the ads banner's visibility and whether an ad request is
    // prepared below.
    val showAds = a_2.x(adsBannerView.prefsManager)
    adsBannerView.visibility = if (showAds) VISIBLE else GONE
    if (requestAds && showAds) {
      // INVISIBLE hides the overlay but keeps its space in the layout, unlike GONE.
      adsBannerView.blockAdsView.visibility = INVISIBLE
      adsBannerView.adView.loadAd(AdRequest.Builder().build())
    }
    // This is checked again on every call, so a change made after construction shows on the next
    // update.
    val notificationBannerVisibility = if (a_2.y(notificationBannerView.context))
      VISIBLE else GONE
    notificationBannerView.visibility = notificationBannerVisibility
  }

  companion object {
    /** Full-screen ads may be requested only while the user has not paid to block ads. */
    @JvmStatic
    fun isAutoBannerPolicyBz(prefs: Prefs.PrefsWrapper): Boolean = !prefs.isAdsBlocked

    const val DEFAULT_STATE = 0

    /**
     * Whether the go-pro offer takes this turn of the full-screen slot, which it shares with the
     * full-screen ads: every other turn, counted by the FULL_SCREEN ads counter. Each call moves
     * the turn on.
     */
    @JvmStatic
    fun shouldShowGoPro(prefsWrapper: com.cytatro.utils.Prefs.PrefsWrapper): Boolean {
      val turn = prefsWrapper.getAdsCounter(com.cytatro.utils.Prefs.AdsCounter.FULL_SCREEN) == 0
      prefsWrapper.incrementAdsCounter(com.cytatro.utils.Prefs.AdsCounter.FULL_SCREEN)
      return turn
    }
  }

}
