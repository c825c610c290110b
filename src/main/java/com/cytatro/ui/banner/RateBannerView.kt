/*
 * Inflates the rating banner and gives its two buttons RateBannerClickListener, with code 0 for
 * btn1 and 1 for btn2. It shows itself only when BzzzMapper.shouldShowRateBanner accepts its
 * SettingsPrefs.
 */
package com.cytatro.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import com.cytatro.R
import app.settings2.SettingsPrefs
import app.banner.RateBannerClickListener
import rating.BzzzMapper

class RateBannerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

  lateinit var cancelBtn: Button
  lateinit var okBtn: Button
  lateinit var prefsManager: SettingsPrefs

  init {
    val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    layoutInflater.inflate(R.layout.custom_banner_rate, this, true)
    cancelBtn = findViewById(R.id.btn1)
    okBtn = findViewById(R.id.btn2)
    cancelBtn.setOnClickListener(RateBannerClickListener(context, this, 0))
    okBtn.setOnClickListener(RateBannerClickListener(context, this, 1))
    // This has to exist before the visibility check below reads it, and BannerView later passes
    // this same instance to that check.
    prefsManager = SettingsPrefs(context)
    visibility = if (BzzzMapper.shouldShowRateBanner(prefsManager))
      VISIBLE else GONE
  }

  companion object {
    const val DEFAULT_STATE = 0
  }

}
