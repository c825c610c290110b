/*
 * Inflates the ad banner layout, keeps its ad view and an overlay view, and sends taps on the
 * overlay to BlockAdsClickListener. As a lifecycle observer, it passes resume, pause and destroy
 * on to the ad view, so it does this only once it is added to an owner's lifecycle, as the day
 * screen does.
 */
package com.cytatro.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import clicks.BlockAdsClickListener
import com.cytatro.R
import com.google.android.gms.ads.AdView
import app.settings2.SettingsPrefs

class AdsBannerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), DefaultLifecycleObserver {

  lateinit var adView: AdView
  lateinit var blockAdsView: View
  /**
   * BannerView passes this to a_2.x, and that result sets this banner's visibility and decides
   * whether an ad is loaded.
   */
  lateinit var prefsManager: SettingsPrefs

  init {
    val clickListener = BlockAdsClickListener(this)
    prefsManager = SettingsPrefs(context)
    val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    layoutInflater.inflate(R.layout.custom_banner_ads, this, true)
    adView = findViewById(R.id.adView)
    // No child of the ad view receives focus.
    adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    blockAdsView = findViewById(R.id.frame1)
    blockAdsView.setOnClickListener(clickListener)
  }

  override fun onResume(owner: LifecycleOwner) = adView.resume()

  override fun onPause(owner: LifecycleOwner) = adView.pause()

  override fun onDestroy(owner: LifecycleOwner) = adView.destroy()

  companion object {
    const val DEFAULT_STATE = 0
  }

}
