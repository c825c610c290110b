/*
 * Inflates the notification banner and sends taps on its button to BannerClickListener with code
 * 0. It sets its own visibility once at creation from a_2.y, and BannerView later recomputes it
 * the same way.
 */
package com.cytatro.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import com.bumptech.glide.manager.a_2
import com.cytatro.R
import app.banner.BannerClickListener

class NotificationsBannerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

  init {
    val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    layoutInflater.inflate(R.layout.custom_banner_notification, this, true)
    val settingsBtn = findViewById<Button>(R.id.btn1)
    settingsBtn.setOnClickListener(BannerClickListener(this, 0))
    visibility = if (a_2.y(context))
      VISIBLE else GONE
  }

  companion object {
    const val DEFAULT_STATE = 0
  }

}
