/*
 * Adapts the custom-event banner and interstitial contracts onto AppLovin MAX. initSdk starts the
 * shared AppLovin SDK once per process. The load methods build MAX ad objects from the adUnitId in
 * the JSON data and keep them in instance fields, and the show methods attach listeners and drive
 * the MAX calls. A banner must be loaded before showBannerAd, which does the real network load and
 * adds the view to the host container only after MAX reports it displayed. Interstitial show
 * events reach the listener given to showInterstitialAd through a field, so that call must come
 * before any display event, and destroy releases everything on the main thread.
 */
package com.valvonex.sdk.customevent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import b5.LogUtils;

import cb.AdUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.valvonex.sdk.Reason;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Serves Valvonex banner and interstitial requests through AppLovin MAX. Mutable fields are guarded
 * by lock. A banner is reported loaded as soon as its MaxAdView is built; the MAX network load
 * runs only in showBannerAd().
 */
public class AppLovinCustomEvent implements CustomEventBanner, CustomEventInterstitial {

    // Debugging
    public static final String LOG_TAG = "AppLovinCustomEvent";
    /**
     * Process-wide flag so initSdk starts AppLovin at most once across all instances; getAndSet
     * checks and claims in one atomic step, so two racing callers cannot both initialize.
     */
    private static final AtomicBoolean isSdkInitialized = new AtomicBoolean(false);

    /**
     * Set by loadBannerAd; showBannerAd refuses to run while it is null, and destroy clears it.
     */
    private Context context = null;
    private final Object lock = new Object();

    private MaxAdView adView = null;
    /**
     * Host container passed to showBannerAd; addBannerToUi replaces its children with adView.
     */
    private ViewGroup valvonexBannerView = null;
    private MaxInterstitialAd interstitialAd = null;

    /**
     * Listener from the latest showInterstitialAd call; the interstitial MaxAdListener reads it on
     * each show-side event, so events that arrive before show is called reach no one.
     */
    private CustomEventShowListener customEventShowListener = null;
    /**
     * Banner size in dp, overwritten from local extras on each banner load; 300x250 selects MREC,
     * any other size BANNER.
     */
    private float bannerWidth = 320.0f;
    private float bannerHeight = 50.0f;
    /**
     * Time in ms of the previous MAX banner click, used to drop clicks that come within 500 ms of
     * it.
     */
    private long lastAdClickedEventTime = 0;

    /**
     * Returns a new instance on every call and ignores the log level, so instances share no state
     * apart from the static init flag.
     */
    public static AppLovinCustomEvent getInstance(@SuppressWarnings("unused") String logLevel) {
        return new AppLovinCustomEvent();
    }
    
    public static String getVersion() {
        return "11.3.1";
    }

    /**
     * appKeys is unused; only the context reaches AppLovin. The flag is set before the try block,
     * so if the first attempt throws, later calls still skip initialization.
     */
    public static void initSdk(final Context context, @SuppressWarnings("unused") final List<String> appKeys) {
        if (isSdkInitialized.getAndSet(true)) {
            Log.d(LOG_TAG, "Will not initialize AppLovin SDK because it has already been initialized");
            return;
        }

        try {
            AppLovinSdk.getInstance(context).setMediationProvider("max");

            LogUtils.log(LOG_TAG, "Initializing AppLovin SDK");
            // The completion callback only logs; the load methods do not wait for it.
            AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    Log.v(LOG_TAG, "AppLovin onSdkInitialized()");
                }
            });
        } catch (Exception e) {
            Log.w(LOG_TAG, "Exception initializing AppLovin SDK: " + e);
        }
    }

    /**
     * Posts the release to the main looper so view teardown runs on the UI thread; the caller
     * returns before anything is freed. Every field is cleared under lock, so a later show sees
     * null and fails at once.
     */
    @Override
    public void destroy() {
        // Release the ads on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        if (adView != null) {
                            adView.destroy();
                            adView = null;
                        }

                        if (valvonexBannerView != null) {
                            // Detaches adView from the host container before the reference is
                            // dropped.
                            valvonexBannerView.removeAllViews();
                            valvonexBannerView = null;
                        }

                        if (interstitialAd != null) {
                            interstitialAd.destroy();
                            interstitialAd = null;
                        }

                        customEventShowListener = null;
                        context = null;
                    }
                } catch (Exception e) {
                    Log.w(LOG_TAG, "Exception destroying AppLovin ad: " + e);
                }
            }
        });
    }

    /**
     * Sizes come from localExtras as Double under valvonexAdWidth and valvonexAdHeight; a missing
     * key, another number type or unparsable JSON throws, and the catch below reports
     * CUSTOM_EVENT_ERROR.
     */
    @Override
    public void loadBannerAd(final Context context,
                             final CustomEventLoadListener listener,
                             final String data,
                             Map<String, Object> localExtras,
                             final String requestToken) {
        Log.v(LOG_TAG, "loadBannerAd() called with data='" + data + "'");

        try {
            synchronized (lock) {
                this.context = context;
                this.bannerWidth = ((Double) localExtras.get("valvonexAdWidth")).floatValue();
                this.bannerHeight = ((Double) localExtras.get("valvonexAdHeight")).floatValue();

                final JSONObject jsonObject = new JSONObject(data);
                final String adUnitId = jsonObject.optString("adUnitId");
                if (TextUtils.isEmpty(adUnitId)) {
                    Log.i(LOG_TAG, "Cannot load AppLovin banner because adUnitId is empty");
                    listener.onAdFailedToLoad(Reason.INVALID_PARAM);
                    return;
                }

                MaxAdFormat adFormat = MaxAdFormat.BANNER;
                // Rounding tolerates fractional dp: 299.6 x 250.4 rounds to 300 x 250 and selects
                // MREC, while 320 x 50 or 728 x 90 stay BANNER.
                if (Math.round(bannerWidth) == 300 && Math.round(bannerHeight) == 250) {
                    adFormat = MaxAdFormat.MREC;
                }

                adView = new MaxAdView(adUnitId, adFormat, context);

                // The layout size is computed by AdUtils.dpToPx from the dp values, so the view
                // keeps the slot's requested size.
                int width = AdUtils.dpToPx(context, bannerWidth);
                int height = AdUtils.dpToPx(context, bannerHeight);
                adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                adView.setBackgroundColor(Color.TRANSPARENT);
                // AppLovinValvonexCustomEvent reads this same key from its local extra parameters,
                // so the two key strings must match.
                adView.setLocalExtraParameter("VALVONEX_REQUEST_TOKEN", requestToken);

                // Report the banner as loaded; the AppLovin load itself happens in showBannerAd()
                listener.onAdLoaded();
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "Exception loading AppLovin banner: " + e);
            listener.onAdFailedToLoad(Reason.CUSTOM_EVENT_ERROR);
        }
    }

    /**
     * Unlike banners, the interstitial is reported loaded only when MAX calls onAdLoaded. A
     * non-Activity context fails before any parsing, because MaxInterstitialAd is built with an
     * Activity.
     */
    @Override
    public void loadInterstitialAd(final Context context,
                                   final CustomEventLoadListener listener,
                                   final String data,
                                   Map<String, Object> localExtras,
                                   final String requestToken) {
        Log.v(LOG_TAG, "loadInterstitialAd() called with data='" + data + "'");

        if (!(context instanceof Activity)) {
            Log.v(LOG_TAG, "Cannot load AppLovin interstitial because context is not of type Activity");
            listener.onAdFailedToLoad(Reason.CUSTOM_EVENT_ERROR);
            return;
        }

        try {
            final JSONObject jsonObject = new JSONObject(data);
            final String adUnitId = jsonObject.optString("adUnitId");
            if (TextUtils.isEmpty(adUnitId)) {
                Log.i(LOG_TAG, "Cannot load AppLovin interstitial because adUnitId is empty");
                listener.onAdFailedToLoad(Reason.INVALID_PARAM);
                return;
            }

            synchronized (lock) {
                interstitialAd = new MaxInterstitialAd(adUnitId, (Activity)context);
                // Uses the same request-token key as the banner path.
                interstitialAd.setLocalExtraParameter("VALVONEX_REQUEST_TOKEN", requestToken);
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        Log.v(LOG_TAG, "AppLovin onAdLoaded()");

                        // listener is the load listener captured from this call; the show-side
                        // events below go to customEventShowListener instead.
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        Log.v(LOG_TAG, "AppLovin onAdLoadFailed(): " + error);

                        if (listener != null) {
                            listener.onAdFailedToLoad(Reason.CUSTOM_EVENT_ERROR);
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        Log.v(LOG_TAG, "AppLovin onAdClicked()");

                        if (customEventShowListener != null) {
                            customEventShowListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        Log.v(LOG_TAG, "AppLovin onAdDisplayed()");

                        if (customEventShowListener != null) {
                            customEventShowListener.onAdShown();
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        Log.v(LOG_TAG, "AppLovin onAdHidden()");

                        if (customEventShowListener != null) {
                            customEventShowListener.onAdDismissed();
                        }
                    }

                    // A display failure is logged and reported to the show listener.
                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        Log.v(LOG_TAG, "AppLovin onAdDisplayFailed(): " + error);

                        if (customEventShowListener != null) {
                            customEventShowListener.onAdFailedToShow(Reason.CUSTOM_EVENT_ERROR);
                        }
                    }
                });

                // The load result arrives later through onAdLoaded or onAdLoadFailed above, not
                // through this method.
                interstitialAd.loadAd();
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "Exception loading AppLovin interstitial: " + e);
            listener.onAdFailedToLoad(Reason.CUSTOM_EVENT_ERROR);
        }
    }

    /**
     * Called from the MAX onAdDisplayed callback. It returns true only while both adView and the
     * host container are still set, which destroy can undo in between. removeAllViews runs first
     * so the container holds at most this one ad view.
     */
    private boolean addBannerToUi() {
        Callable<Boolean> task = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                synchronized (lock) {
                    if (adView != null && valvonexBannerView != null) {
                        valvonexBannerView.removeAllViews();
                        valvonexBannerView.addView(adView);
                        return true;
                    }

                    Log.w(LOG_TAG, "Cannot show AppLovin banner because adView or valvonexBannerView is null");
                    return false;
                }
            }
        };

        // Runs the task with a 2 second timeout, falling back to false
        FutureTask<Boolean> futureTask = new FutureTask<Boolean>(task);
        return (Boolean) AdUtils.runWithTimeout(futureTask, 2000L, Boolean.FALSE);
    }

    /**
     * Needs a prior successful loadBannerAd, so that context and adView are set. It registers the
     * MAX listener and then starts the network load. Success is reported only after MAX's
     * onAdDisplayed and a successful addBannerToUi; a MAX load or display failure becomes
     * onAdFailedToShow.
     */
    @Override
    public void showBannerAd(final ViewGroup valvonexBannerView,
                             final CustomEventShowListener listener) {
        synchronized (lock) {
            if (context == null || adView == null) {
                Log.v(LOG_TAG, "Cannot show AppLovin banner because it has not been loaded");
                listener.onAdFailedToShow(Reason.CUSTOM_EVENT_ERROR);
                return;
            }

            this.valvonexBannerView = valvonexBannerView;

            try {
                adView.setListener(new MaxAdViewAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        Log.v(LOG_TAG, "AppLovin onAdLoaded() called");

                        try {
                            // Stopping auto-refresh after the first load keeps MAX from swapping
                            // the creative on its own timer.
                            adView.stopAutoRefresh();
                        } catch (Exception e) {
                            Log.w(LOG_TAG, "Exception disabling AppLovin banner refresh: " + e);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        Log.v(LOG_TAG, "AppLovin onAdLoadFailed() called: " + error.getMessage());
                        listener.onAdFailedToShow(Reason.CUSTOM_EVENT_ERROR);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        Log.v(LOG_TAG, "AppLovin onAdDisplayFailed() called: " + error.getMessage());
                        listener.onAdFailedToShow(Reason.CUSTOM_EVENT_ERROR);
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        Log.v(LOG_TAG, "AppLovin onAdDisplayed() called");

                        // The view is attached only here. A false result, from destroy having run
                        // or from the timed-out run, is reported as a show failure.
                        if (addBannerToUi()) {
                            listener.onAdShown();
                        } else {
                            listener.onAdFailedToShow(Reason.CUSTOM_EVENT_ERROR);
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        Log.v(LOG_TAG, "AppLovin onAdClicked() called");
                        long now = System.currentTimeMillis();
                        // Example: clicks at 1000 and 1300 ms report once, and a third click at
                        // 2000 ms, 700 ms after the previous one, reports again. The time is
                        // updated even for dropped clicks, so a burst spaced 400 ms apart reports
                        // only its first click.
                        if ((now - lastAdClickedEventTime) > 500) {
                            listener.onAdClicked();
                        }
                        lastAdClickedEventTime = now;
                    }

                    // Hidden is only logged; no dismissal reaches the show listener for banners.
                    @Override
                    public void onAdHidden(MaxAd ad) {
                        Log.v(LOG_TAG, "AppLovin onAdHidden() called");
                    }

                    @Override
                    public void onAdCollapsed(MaxAd ad) {
                        Log.v(LOG_TAG, "AppLovin onAdCollapsed() called");
                        listener.onAdCollapsed();
                    }

                    @Override
                    public void onAdExpanded(MaxAd ad) {
                        Log.v(LOG_TAG, "AppLovin onAdExpanded() called");
                        listener.onAdExpanded();
                    }
                });

                adView.loadAd();
            } catch (Exception e) {
                Log.w(LOG_TAG, "Exception showing AppLovin banner: " + e);
                listener.onAdFailedToShow(Reason.CUSTOM_EVENT_ERROR);
            }
        }
    }

    /**
     * Stores the listener first so display events triggered by showAd reach it. A missing or
     * not-ready ad fails at once. A null listener is accepted, and failures are then only logged.
     */
    @Override
    public void showInterstitialAd(CustomEventShowListener customEventShowListener) {
        synchronized (lock) {
            this.customEventShowListener = customEventShowListener;

            try {
                if (interstitialAd == null || !interstitialAd.isReady()) {
                    if (customEventShowListener != null) {
                        customEventShowListener.onAdFailedToShow(Reason.CUSTOM_EVENT_ERROR);
                    }
                    return;
                }

                interstitialAd.showAd();
            } catch (Exception e) {
                Log.w(LOG_TAG, "Exception showing AppLovin interstitial: " + e);
                if (customEventShowListener != null) {
                    customEventShowListener.onAdFailedToShow(Reason.CUSTOM_EVENT_ERROR);
                }
            }
        }
    }
}
