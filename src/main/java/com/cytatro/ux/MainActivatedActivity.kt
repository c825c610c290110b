/*
 * Shows a screen that turns the screen on over the lock screen, hosts the activated list fragment
 * and closes itself after DISPLAY_DURATION unless paused first. It also loads an interstitial ad
 * in a chain: an Amazon bid, then AdCallback, initMoPub, InterstitialInitListener and finally
 * InterstitialListener, which records whether the ad failed or was shown. Broadcasts received
 * between onResume and onPause show or hide a three-page mute slider. Swiping the slider to an
 * outer page stops playback and animates it away. Each nested listener, handler and adapter holds
 * the activity through a WeakReference, so it does nothing once the activity is gone.
 */
package com.cytatro.ux

import com.cytatro.core.di.CalendarAdapter
import com.cytatro.utils.Prefs
import com.cytatro.ux.base.BaseActivity
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.FragmentTransaction
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.MRAIDPolicy
import com.cytatro.R
import com.cytatro.service.PlaybackService
import com.cytatro.ui.banner.BannerView
import com.cytatro.ux.base.BZActivatedListFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.GregorianCalendar

class MainActivatedActivity : BaseActivity() {
    lateinit var pagerContainer: View
    private lateinit var mutePager: ViewPager
    private lateinit var mutePagerText: TextView

    /**
     * Created first in onCreate, because the theme, day/night mode and locale must be applied
     * before super.onCreate and setContentView inflate any views.
     */
    private lateinit var prefsWrapper: Prefs.PrefsWrapper

    /**
     * Each onResume posts a delayed message to this handler and each onPause clears it, so the
     * screen finishes only after staying resumed for the full DISPLAY_DURATION.
     */
    private val finishHandler = FinishHandler(this)
    private val pageListener = PageChangeListener(this)
    private val statusReceiver = StatusReceiver(this)

    /**
     * Stays null until the MoPub SDK finishes initializing; loadInterstitial starts a new load
     * only while this is null.
     */
    private var interstitial: MoPubInterstitial? = null
    private var adFailed: Boolean = false
    private var adShown: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        prefsWrapper = Prefs.PrefsWrapper(this)
        // setTheme has to run before super.onCreate, or the theme does not reach the views
        // inflated afterwards.
        setTheme(prefsWrapper.appTheme.bzingListTheme)
        prefsWrapper.applyDayNight(this)
        prefsWrapper.applyLocale(this)

        overridePendingTransition(R.anim.slide_in_bottom, 0)

        super.onCreate(savedInstanceState)

        // These three flags let the screen wake the device and appear above the lock screen, and
        // keep it on while the activity is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)

        // acquireWakeLock only creates or returns the shared lock; here it is released if held,
        // and because it counts references each release drops one hold.
        acquireWakeLock(applicationContext)?.apply { if (isHeld) release() }

        setContentView(R.layout.activity_main_activated)

        MoPub.onCreate(this)

        GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .setPrettyPrinting()
            .registerTypeAdapter(Calendar::class.java, CalendarAdapter())
            .registerTypeAdapter(GregorianCalendar::class.java, CalendarAdapter())
            .create()

        // On recreation the fragment manager restores the existing fragment, so a new list is
        // placed only on a first launch.
        if (savedInstanceState == null) {
            showActivatedList()
        }

        loadInterstitial()

        // The same extra is read again by StatusReceiver, so a muted launch both stops playback
        // here and keeps the slider hidden.
        if (intent.getBooleanExtra("com.cytatro.EXTRA_MUTE", false)) {
            PlaybackService.stop(this)
        }

        // These views are looked up before onResume registers StatusReceiver, which touches
        // pagerContainer and mutePager, so the lateinit fields are always set by then.
        pagerContainer = findViewById(R.id.frame1)
        mutePager = findViewById(R.id.pager)
        mutePager.adapter = MuteSliderAdapter(this)
        mutePager.addOnPageChangeListener(pageListener)
        mutePagerText = findViewById(R.id.text3)

        FirebaseAnalytics.getInstance(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activated, menu)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A shown interstitial is destroyed and cleared because loadInterstitial only starts a new
        // load while the field is null; an unshown one is kept for reuse.
        if (adShown) {
            interstitial?.destroy()
            interstitial = null
        }
        loadInterstitial()
        showActivatedList()

        PlaybackService.ping(this)
    }

    override fun onDestroy() {
        interstitial?.destroy()
        interstitial = null

        MoPub.onDestroy(this)

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        MoPub.onPause(this)

        // Removing the pending finish message means the countdown never runs while the activity is
        // paused.
        finishHandler.removeCallbacksAndMessages(null)

        unregisterReceiver(statusReceiver)
    }

    override fun onResume() {
        super.onResume()

        MoPub.onResume(this)

        finishHandler.removeCallbacksAndMessages(null)
        // Each resume restarts the countdown from zero, so after a pause the activity lasts
        // another DISPLAY_DURATION from that resume.
        finishHandler.sendEmptyMessageDelayed(0, DISPLAY_DURATION)

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.cytatro.action.STATUS_IDLE")
        intentFilter.addAction("com.cytatro.action.STATUS_PLAYING")

        // This must stay paired with unregisterReceiver in onPause; unregistering a receiver that
        // is not registered throws.
        registerReceiver(statusReceiver, intentFilter)

        // The ping is delayed 300 ms, presumably so the receiver registered just above is in place
        // when the service answers with a status broadcast.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                PlaybackService.ping(this@MainActivatedActivity)
            }
        }, 300)
    }

    override fun onStop() {
        super.onStop()

        MoPub.onStop(this)
    }

    fun loadInterstitial() {
        // The Amazon bid is sent first; its result, or an empty string when it fails, becomes the
        // MoPub keywords in initMoPub.
        if (interstitial == null && BannerView.isAutoBannerPolicyBz(prefsWrapper)) {
            AdRegistration.getInstance("YOUR_AMAZON_APP_KEY", this)
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.MOPUB)
            AdRegistration.enableTesting(false)

            val adRequest = DTBAdRequest()
            adRequest.setSizes(DTBAdSize.DTBInterstitialAdSize("YOUR_AMAZON_SLOT_UUID"))
            adRequest.loadAd(AdCallback(this))
        }
    }

    fun showActivatedList() {
        // The fragment gets an empty arguments bundle, and replace drops any list already in
        // fragment_content, so onNewIntent always shows a fresh one.
        val f = BZActivatedListFragment().apply {
            arguments = Bundle()
        }
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_content, f)
        transaction.commit()
    }

    class AdCallback(activity: MainActivatedActivity) : DTBAdCallback {
        private val activityRef = WeakReference(activity)

        override fun onSuccess(adResponse: DTBAdResponse) {
            activityRef.get()?.let { activity ->
                initMoPub(activity, adResponse.moPubKeywords)
            }
        }

        override fun onFailure(adError: AdError) {
            activityRef.get()?.let { activity ->
                initMoPub(activity, "")
            }
        }
    }

    class InterstitialInitListener(activity: MainActivatedActivity, private val keywords: String) : SdkInitializationListener {
        private val activityRef = WeakReference(activity)

        override fun onInitializationFinished() {
            activityRef.get()?.let { activity ->
                activity.interstitial?.destroy()
                // Any earlier interstitial is destroyed before it is replaced, so the activity
                // holds at most one.
                activity.interstitial = MoPubInterstitial(activity, "YOUR_MOPUB_AD_UNIT_ID").apply {
                    setInterstitialAdListener(InterstitialListener(activity))
                }

                // Keywords are empty when the Amazon bid failed, and in that case the interstitial
                // loads without them.
                if (keywords.isNotEmpty()) {
                    activity.interstitial?.setKeywords(keywords)
                }

                activity.interstitial?.load()
            }
        }
    }

    class InterstitialListener(activity: MainActivatedActivity) : MoPubInterstitial.InterstitialAdListener {
        private val activityRef = WeakReference(activity)

        override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
        }

        override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
            if (errorCode == null) return
            // These error code ordinals mark the ad as failed; any other code is logged
            when (errorCode.ordinal) {
                3, 5, 9, 11, 16, 17, 18 -> markAdFailed()
                else -> Log.e(LOG_TAG, "onInterstitialFailed(code=$errorCode)")
            }
        }

        private fun markAdFailed() {
            activityRef.get()?.adFailed = true
        }

        /**
         * Setting adShown lets onNewIntent drop this interstitial and load a new one.
         */
        override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
            activityRef.get()?.adShown = true
        }

        override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
        }

        override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
            // Dismissing the ad leads on to MainActivity; this activity is not finished here.
            activityRef.get()?.let { MainActivity.start(it) }
        }
    }

    class MuteSliderAdapter(context: Context) : PagerAdapter() {
        private val contextRef = WeakReference(context)

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return 3
        }

        /**
         * Views are inserted at child index 0, and only the middle page (position 1) inflates the
         * slider layout, so pages 0 and 2 are blank spacers that either swipe direction can reach.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            contextRef.get()?.let { context ->
                val layout: View
                if (position == 1) {
                    layout = LayoutInflater.from(context).inflate(R.layout.custom_mute_slider, container, false)
                    container.addView(layout, 0)
                } else {
                    layout = View(context)
                    container.addView(layout, 0)
                }
                return layout
            }
            return Any()
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    class PageChangeListener(activity: MainActivatedActivity) : ViewPager.OnPageChangeListener {
        private val activityRef = WeakReference(activity)

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Only scrolling between pages 0 and 1 fades views. With positionOffset 0.5, the pager
            // alpha is 2·0.5 − 0.25 = 0.75 and the text alpha is 0.125, so the text fades out
            // faster than the pager as page 0 comes in.
            if (position == 0) {
                activityRef.get()?.let { activity ->
                    activity.mutePager.alpha = 2 * positionOffset - positionOffset * positionOffset
                    activity.mutePagerText.alpha = positionOffset * positionOffset * positionOffset
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // Reaching either blank outer page counts as a completed swipe: playback stops and the
            // container slides 1 px over 400 ms before PagerHideListener hides it.
            if (position == 0 || position == 2) {
                activityRef.get()?.let { activity ->
                    PlaybackService.stop(activity)

                    activity.pagerContainer.animate()
                            .translationY(1f)
                            .setListener(PagerHideListener(activity))
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .setDuration(400)
                            .start()
                }
            }
        }
    }

    class PagerHideListener(activity: MainActivatedActivity) : AnimatorListenerAdapter() {
        private val activityRef = WeakReference(activity)

        override fun onAnimationEnd(animation: Animator?) {
            activityRef.get()?.let { activity ->
                activity.pagerContainer.visibility = View.GONE
                // The translation is reset after the view is hidden, so the container starts at
                // its normal position the next time StatusReceiver makes it visible.
                activity.pagerContainer.translationY = 0f
            }
        }
    }

    class StatusReceiver internal constructor(activity: MainActivatedActivity) : BroadcastReceiver() {
        private val activityRef = WeakReference(activity)

        override fun onReceive(context: Context?, intent: Intent?) {
            activityRef.get()?.let { activity ->
                val action = intent?.action
                val mute = activity.intent.getBooleanExtra("com.cytatro.EXTRA_MUTE", false)
                // The slider is shown only for a playing status on a launch that was not muted;
                // idle or any other action hides it.
                val shouldShow = !mute && "com.cytatro.action.STATUS_PLAYING" == action
                activity.pagerContainer.visibility = if (shouldShow) View.VISIBLE else View.GONE

                // The pager is always returned to the slider page, so the next swipe in either
                // direction starts from the middle.
                activity.mutePager.currentItem = 1
            }
        }
    }

    class FinishHandler internal constructor(activity: Activity) : Handler() {
        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            activityRef.get()?.let { activity ->
                activity.finish()
            }
        }
    }

    companion object {
        private val LOG_TAG = MainActivatedActivity::class.java.simpleName
        /**
         * 58000 ms, so the screen closes 58 seconds after its latest onResume.
         */
        private const val DISPLAY_DURATION = 58000L

        @Volatile
        private var wakeLock: PowerManager.WakeLock? = null

        fun initMoPub(activity: MainActivatedActivity, keywords: String) {
            // Both flags are cleared before each new SDK initialization, so they describe only the
            // interstitial about to be created.
            activity.adFailed = false
            activity.adShown = false

            MoPub.initializeSdk(
                    activity,
                    SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID")
                            .build(),
                    InterstitialInitListener(activity, keywords)
            )
        }

        @Synchronized
        @SuppressLint("InvalidWakeLockTag")
        fun acquireWakeLock(context: Context): PowerManager.WakeLock? {
            if (wakeLock == null) {
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MainActivatedActivity")
                wakeLock?.setReferenceCounted(true)
            }

            return wakeLock
        }
    }

    /** The interstitial, for the activated list that shows it, when ready, before closing. */
    val readyInterstitial: MoPubInterstitial?
        get() = interstitial

    /** Whether the user has paid, which takes the ads away. */
    val isAdFree: Boolean
        get() = app.settings2.SettingsPrefs(this).isPremium

    /** The activated list has no ringing reminder left, so the screen closes. */
    fun onListIsEmpty() {
        // Finishing this way still runs onPause, which clears the pending timed finish message and
        // unregisters the receiver.
        finish()
    }

    /** The full-screen ad's view is shown; no impression is counted for it. */
    fun handleAdImpression(adNativWrapper: ViewGroup) {
    }

    /** The full-screen ad's view goes away; nothing is held for it. */
    fun handleAdViewDestroyed() {
    }
}
