package com.cytatro.ux.settings

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager

import app.decor.BaseThemedActivity

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.bumptech.glide.Glide
import com.cytatro.BZApplication
import com.cytatro.R
import com.cytatro.utils.billing.BillingClientLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import databinding.ActivityGoProBinding
import com.cytatro.utils.Prefs

import gopro.GoProViewModel
import gopro.SkuDetailsObserver

import app.analytics.AnalyticsProvider
import app.settings2.EventObserver
import app.settings2.SettingsPrefs

class GoProActivity : BaseThemedActivity() {

    companion object {
        fun start(
            context: Context,
            from: Int
        ) {
            // Routing reads two flags from the same preferences: the old offer is owed only while
            // "SubscriptionAfterAds" is true (its default) and the user is not premium. The
            // subscription screen opens only when "SubscriptionApply" is true and no old offer is
            // owed. For example, a premium user with "SubscriptionApply" set goes to
            // SubscriptionActivity, while a non-premium user with default prefs lands here.
            val preferencesHelper = SettingsPrefs(context)

            val needToShowOldSubscriptionOffer = preferencesHelper.prefs.getBoolean(
                "SubscriptionAfterAds",
                true
            ) && !preferencesHelper.isPremium()

            // Open the subscription screen instead when subscriptions apply
            if (preferencesHelper.prefs
                .getBoolean("SubscriptionApply",
                    false) && !needToShowOldSubscriptionOffer ) {
                // The boolean passed on is true only for caller code 8, the same code that gets a
                // new task below.
                SubscriptionActivity.start(
                    context,
                    from == 8,
                    null
                )
            } else {
                // The caller code travels as the "from" extra and is read back in onCreate to pick
                // the analytics event.
                context.startActivity(Intent(context, GoProActivity::class.java).also {
                    it.putExtra("from", from)
                    if (from == 8) {
                        // Only caller code 8 adds FLAG_ACTIVITY_NEW_TASK; other callers start the
                        // screen in their own task.
                        it.flags = it.flags or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                })
            }
        }
    }

    private val viewModel: GoProViewModel by viewModels()

    private lateinit var binding: ActivityGoProBinding
    private var dialog: Dialog? = null
    private lateinit var billingClientLifecycle: BillingClientLifecycle

    /**
     * The purchase click launches billing only when this holds details; while it is null a click
     * logs the view event and nothing else happens. SkuDetailsObserver receives this activity,
     * with the billing SKU list as its source.
     */
    var skuDetails: SkuDetails? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(Prefs.PrefsWrapper(this).appTheme.noTitleBarTheme)
        binding =
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_go_pro) as ActivityGoProBinding
        binding.setViewModel(viewModel)

        binding.viewPager.setPageTransformer(true, ZoomOutPageTransformer())
        binding.viewPager.setAdapter(viewModel.pagerAdapter)
        binding.slidingTabs.setDividerColors(resources.getColor(android.R.color.transparent))
        binding.slidingTabs.setSelectedIndicatorColors(resources.getColor(R.color.red_k600))
        binding.slidingTabs.setViewPager(binding.viewPager)

        val bzApplication = application as BZApplication
        billingClientLifecycle = bzApplication.billingClientLifecycle
        // Registering the shared billing object as an observer ties its callbacks to this
        // activity's lifecycle.
        lifecycle.addObserver(billingClientLifecycle)

        AnalyticsProvider.analytics().logEvent("GO_PRO_SHOW_SCREEN", Bundle.EMPTY)

        // A data URI takes precedence over the "from" extra. A missing extra defaults to 2, which
        // matches no branch and is logged as the menu source.
        if (intent.data != null) {
            AnalyticsProvider.analytics().logEvent("GO_PRO_FROM_AD", Bundle.EMPTY)
        } else {
            when (intent.getIntExtra("from", 2)) {
                1 -> AnalyticsProvider.analytics().logEvent("GO_PRO_FROM_PRELOADED_AD", Bundle.EMPTY)
                3 -> AnalyticsProvider.analytics().logEvent("GO_PRO_FROM_SETTINGS_RINGTONE", Bundle.EMPTY)
                4 -> AnalyticsProvider.analytics().logEvent("GO_PRO_FROM_SETTINGS_STREAM", Bundle.EMPTY)
                5 -> AnalyticsProvider.analytics().logEvent("GO_PRO_FROM_SETTINGS_SUPPORT", Bundle.EMPTY)
                8 -> AnalyticsProvider.analytics().logEvent("GO_PRO_FROM_SYNC", Bundle.EMPTY)
                7 -> AnalyticsProvider.analytics().logEvent("GO_RPO_FROM_SETTINGS_ADS", Bundle.EMPTY)
                else -> AnalyticsProvider.analytics().logEvent("GO_PRO_FROM_MENU", Bundle.EMPTY)
            }
        }

        billingClientLifecycle.skusWithSkuDetails.observe(this, SkuDetailsObserver(this))

        // Each selected feature index moves the pager and is reported. Index 0 and any index above
        // 5 fall to the payment page name.
        viewModel.featureSelectedEvent.observe(this, EventObserver<Int>({
            binding.viewPager.setCurrentItem(it)
            val featurePage: String
            when (it) {
                1 -> {
                    featurePage = "GO_PRO_FEATURE_SYNC"
                }
                2 -> {
                    featurePage = "GO_PRO_FEATURE_SETTINGS"
                }
                3 -> {
                    featurePage = "GO_PRO_FEATURE_NO_ADS"
                }
                4 -> {
                    featurePage = "GO_PRO_FEATURE_RINGTONE"
                }
                5 -> {
                    featurePage = "GO_PRO_FEATURE_SUPPORT"
                }
                else -> {
                    featurePage = "GO_PRO_FEATURE_PAYMENT"
                }
            }
            
            reportPurchaseEvents(featurePage)
        }))

        viewModel.purchaseClickEvent.observe(this, EventObserver<Unit>({
            // While the remote holiday flag is on, the discount screen replaces the normal billing
            // flow entirely.
            if (viewModel.remoteConfig.getBoolean("holiday_promotion_enabled")) {
                showHolidayDiscount()
            } else {
                reportPurchaseEvents("GO_PRO_VIEW_PURCHASE")
                val sku = skuDetails
                if (sku != null) {
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(sku)
                        .build()
                    billingClientLifecycle.launchBillingFlow(this, billingFlowParams)
                }
            }
        }))

        // Any error message is shown as a long toast and the screen closes, so there is no retry
        // here.
        viewModel.errorEvent.observe(this, EventObserver<String>({
            Toast.makeText(applicationContext, it, Toast.LENGTH_LONG).show()
            finish()
        }))

        viewModel.finishEvent.observe(this, EventObserver<Unit> {
            Toast.makeText(applicationContext, R.string.block_ads_screen_title, Toast.LENGTH_LONG)
                .show()
            finish()
        })

        // The success dialog is not cancelable, so only its OK button closes the activity.
        billingClientLifecycle.purchaseSuccessEvent.observe(this, EventObserver<Unit>({
            reportPurchaseEvents("GO_PRO_PURCHASED")

            dialog = MaterialAlertDialogBuilder(this)
                .setMessage(R.string.block_ads_success_message)
                .setPositiveButton(R.string.ok) { _, _ -> finish() }
                .setCancelable(false)
                .create()
            dialog?.show()
        }))
    }

    /**
     * A showing dialog is dismissed and dropped when the activity pauses. It is not shown again on
     * resume, so the activity then stays open until the user leaves it.
     */
    override fun onPause() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
                dialog = null
            }
        }

        super.onPause()
    }

    override fun onBackPressed() {
        // Back first returns to the first page. Only on page 0 does it either open the holiday
        // offer or close the screen.
        if (binding.viewPager.currentItem != 0) {
            binding.viewPager.currentItem = 0
        } else if (viewModel.remoteConfig.getBoolean("holiday_promotion_enabled")) {
            // With the promotion on, back from page 0 never exits directly: the discount screen
            // opens, and a non-OK result from it closes this activity in onActivityResult.
            showHolidayDiscount()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 is the one used by showHolidayDiscount. RESULT_OK shows the success
        // dialog; any other result, including cancel, finishes this screen.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                dialog = MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.block_ads_success_message)
                    .setPositiveButton(R.string.ok) { _, _ -> this.finish() }
                    .setCancelable(false)
                    .create()
                    .also {
                        it.show()
                    }
            } else {
                finish()
            }
        }
    }

    /**
     * The position argument is the page's offset from the centre in page widths: 0 is centred, and
     * -1 or 1 is one full page to a side. Pages beyond that are hidden with zero alpha.
     */
    private inner class ZoomOutPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width
            val pageHeight = view.height

            when {
                position < -1 -> view.alpha = 0f
                position <= 1 -> { // [-1,1]
                    // Scale shrinks with distance but never below MIN_SCALE. For example, position
                    // 0.1 gives a scale of 0.9, while 0.5 already clamps to 0.85.
                    val scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position))
                    val vertMargin = pageHeight * (1 - scaleFactor) / 2
                    val horzMargin = pageWidth * (1 - scaleFactor) / 2
                    if (position < 0) {
                        // The shift pulls a shrunken page back toward the centre. For a 1000 by
                        // 2000 page at scale 0.9, horzMargin is 50 and vertMargin is 100, so
                        // translationX comes out 0.
                        view.translationX = horzMargin - vertMargin / 2
                    } else {
                        view.translationX = -horzMargin + vertMargin / 2
                    }

                    // Scale the page down (between MIN_SCALE and 1)
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor

                    // Fade the page relative to its size.
                    view.alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA)
                }
                else -> {
                    view.alpha = 0f
                }
            }
        }

        private val MIN_SCALE = 0.85f
        private val MIN_ALPHA = 0.5f
    }

    private fun showHolidayDiscount() {
        // The remote percent becomes the displayed label as is. Only 25, 50 and 75 have their own
        // SKU and event, so any other value, such as 30, shows "-30%" but falls back to the 50
        // percent SKU and event.
        viewModel.remoteConfig.getLong("discount_percent").toInt().let { discountValue ->
            val discountPercent = "-$discountValue%"
            val discountTitle = viewModel.remoteConfig.getString("discount_title")
            val discountDescription = viewModel.remoteConfig.getString("discount_description")
            val discountPicture = viewModel.remoteConfig.getString("discount_picture")
            // The picture starts loading here, before the discount screen that shows it is opened.
            Glide.with(this).load(discountPicture).submit()
            val discountSku = when (discountValue) {
                50 -> "block_ads_discount_50"
                75 -> "block_ads_discount_75"
                25 -> "block_ads_discount_25"
                else -> "block_ads_discount_50"
            }

            val viewLogEventType = when (discountValue) {
                50 -> "GO_PRO_ADVICE_DISCOUNT_50"
                75 -> "GO_PRO_ADVICE_DISCOUNT_75"
                25 -> "GO_PRO_ADVICE_DISCOUNT_25"
                else -> "GO_PRO_ADVICE_DISCOUNT_50"
            }
            // The result returns through onActivityResult under request code 2, and the advice
            // event is logged after the launch.
            startActivityForResult(Intent(this, GoProDiscountActivity::class.java).apply {
                putExtra("extra_picture", discountPicture)
                putExtra("extra_title", discountTitle)
                putExtra("extra_description", discountDescription)
                putExtra("extra_discount", discountPercent)
                putExtra("extra_sku", discountSku)
            }, 2)
            reportPurchaseEvents(viewLogEventType)
        }
    }

    // Initialises the analytics instance; the trimmed name is not sent
    private fun reportPurchaseEvents(eventType: String) {
        // Names of 32 or more characters are cut to their first 32. All event names used in this
        // class are shorter, so they pass through unchanged.
        val sanitizedEventType = if (eventType.length < 32) eventType else eventType.substring(0, 32)
        Firebase.analytics
    }
}
