/*
 * Runs inside AppLovin MAX as a mediation adapter that fills MAX ad-view and interstitial requests
 * with VALVONEX ads. Each load parses app_id from the server parameters and a zone id from the
 * third-party placement id. It then blocks until the shared VALVONEX SDK init has a result or
 * times out, builds a VALVONEX ad with the request token from local extras, and turns VALVONEX
 * listener events into MAX adapter listener calls. Init state is static under the class lock, so
 * every adapter instance shares one init, while ad objects belong to each instance and are
 * released in onDestroy.
 */
package com.valvonex.sdk.customevent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cb.InitTimeouts;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.valvonex.sdk.Reason;
import com.valvonex.sdk.ValvonexBanner;
import com.valvonex.sdk.ValvonexBannerListener;
import com.valvonex.sdk.ValvonexInterstitial;
import com.valvonex.sdk.ValvonexInterstitialListener;
import com.valvonex.sdk.ValvonexSdk;
import com.valvonex.sdk.ValvonexSdkListener;

/**
 * AppLovin MAX mediation adapter that serves VALVONEX banner and interstitial ads.
 */
public class AppLovinValvonexCustomEvent extends MediationAdapterBase implements MaxAdViewAdapter, MaxInterstitialAdapter {

    // Debugging
    private static final String LOG_TAG = "AppLovinVrtCustomEvent";

    // All access must be synchronized on lock
    private static final Object lock = new Object();
    /**
     * initAttempted becomes true when the first caller starts VALVONEX init. initResult is null
     * while init is pending, then true or false. Both are static and shared across adapter
     * instances.
     */
    private static boolean initAttempted;
    private static Boolean initResult;

    /**
     * Ad objects are held in fields so onDestroy can release them; each load replaces the previous
     * one.
     */
    public ValvonexBanner banner = null;
    private ValvonexInterstitial interstitial = null;

    public AppLovinValvonexCustomEvent(AppLovinSdk appLovinSdk) {
        super(appLovinSdk);
    }

    @Override
    public String getAdapterVersion() {
        return "2.1.1";
    }

    @Override
    public String getSdkVersion() {
        return "2.1.1";
    }

    /**
     * Blocks the calling thread until VALVONEX init reports a result or InitTimeouts.TIMEOUT_MS
     * passes. Loading continues in either case. Only the first call's appId is used; later calls
     * just wait.
     */
    public void initSdkIfNeeded(Context context, int appId) {
        Log.v(LOG_TAG, "initSdk() called with appId=" + appId);

        // The deadline is fixed before the lock is taken, so time spent waiting for the lock
        // counts against it.
        long timeout = System.currentTimeMillis() + InitTimeouts.TIMEOUT_MS;
        synchronized (lock) {
            // Later callers skip init and wait on the same condition as the first caller; if a
            // result is already recorded they return without waiting.
            if (initAttempted) {
                while (initResult == null && System.currentTimeMillis() < timeout) {
                    try {
                        // Remaining time is recomputed on each pass because wait can wake early.
                        // Math.max keeps the argument at least 1, since wait(0) would wait with no
                        // limit: with 3 ms left it waits 3, and with -2 it waits 1, after which
                        // the time check ends the loop.
                        lock.wait(Math.max(1, timeout - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt flag and returns at once, so the load goes ahead
                        // without an init result.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                return;
            } else {
                Log.v(LOG_TAG, "Initialization has not been attempted.  Initializing VALVONEX SDK.");
                // Set before init starts and never reset, so a failed or timed-out init is not
                // attempted again in this process.
                initAttempted = true;

                // Both callbacks take lock to publish initResult and wake every waiter; the lock
                // is reentrant if a callback runs on this same thread.
                ValvonexSdk.init(context, appId, new ValvonexSdkListener() {
                    @Override
                    public void onSdkInitialized() {
                        Log.v(LOG_TAG, "VALVONEX SDK successfully initialized");

                        synchronized (lock) {
                            initResult = true;
                            lock.notifyAll();
                        }
                    }

                    @Override
                    public void onSdkFailedToInitialize(Reason reason) {
                        Log.v(LOG_TAG, "VALVONEX SDK failed to initialize: " + reason);

                        synchronized (lock) {
                            initResult = false;
                            lock.notifyAll();
                        }
                    }
                });
            }
        }

        // The first caller waits here against the same deadline; wait releases lock so the init
        // callbacks can record a result.
        synchronized (lock) {
            while (initResult == null && System.currentTimeMillis() < timeout) {
                try {
                    lock.wait(Math.max(1, timeout - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, final OnCompletionListener onCompletionListener) {
        // Reported immediately. VALVONEX init waits for the first load, because app_id only arrives
        // with the response parameters.
        onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.DOES_NOT_APPLY, "");
    }

    /**
     * maxAdFormat is not read here. A missing or non-numeric app_id or placement id fails with
     * INVALID_CONFIGURATION before init is touched, and initSdkIfNeeded can then block this thread
     * for up to InitTimeouts.TIMEOUT_MS.
     */
    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters maxAdapterResponseParameters, MaxAdFormat maxAdFormat, Activity activity, final MaxAdViewAdapterListener listener) {
        Log.v(LOG_TAG, "loadAdViewAd() called with maxAdapterResponseParameters=" + maxAdapterResponseParameters.getServerParameters().toString());

        // Parse appId and zoneId
        int appId;
        int zoneId;
        try {
            appId = Integer.parseInt(maxAdapterResponseParameters.getServerParameters().getString("app_id"));
            zoneId = Integer.parseInt(maxAdapterResponseParameters.getThirdPartyAdPlacementId());
        } catch (Exception e) {
            Log.w(LOG_TAG, "Exception parsing appId or zoneId: " + e);
            listener.onAdViewAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION);
            return;
        }

        initSdkIfNeeded(activity, appId);

        Log.v(LOG_TAG, "Loading VALVONEX banner");
        banner = new ValvonexBanner(activity);

        // AppLovinCustomEvent stores this token on its MAX ad object; when the key is absent,
        // Map.get returns null and null is passed on as is.
        final String requestToken = (String) maxAdapterResponseParameters.getLocalExtraParameters().get("VALVONEX_REQUEST_TOKEN");
        banner.setRequestToken(requestToken);
        banner.setAdListener(new ValvonexBannerListener() {
            @Override
            public void onAdLoaded(ValvonexBanner valvonexBanner) {
                Log.v(LOG_TAG, "VALVONEX onAdLoaded() called");
                listener.onAdViewAdLoaded(valvonexBanner);
                // The VALVONEX banner listener has no separate shown event here, so displayed is
                // reported right after loaded.
                listener.onAdViewAdDisplayed();
            }

            @Override
            public void onAdFailed(ValvonexBanner valvonexBanner, Reason reason) {
                Log.v(LOG_TAG, "VALVONEX onAdFailed() called: " + reason);
                // Every VALVONEX failure reason is reported to MAX as NO_FILL.
                listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
            }

            @Override
            public void onAdExpanded(ValvonexBanner valvonexBanner) {
                Log.v(LOG_TAG, "VALVONEX onAdExpanded() called");
                listener.onAdViewAdExpanded();
            }

            @Override
            public void onAdCollapsed(ValvonexBanner valvonexBanner) {
                Log.v(LOG_TAG, "VALVONEX onAdCollapsed() called");
                listener.onAdViewAdCollapsed();
            }

            @Override
            public void onAdClicked(ValvonexBanner valvonexBanner) {
                Log.v(LOG_TAG, "VALVONEX onAdClicked() called");
                listener.onAdViewAdClicked();
            }

            // Video progress is only logged; MAX ad-view listeners get no event for it.
            @Override
            public void onAdVideoStarted(ValvonexBanner valvonexBanner) {
                Log.v(LOG_TAG, "VALVONEX onAdVideoStarted() called");
            }

            @Override
            public void onAdVideoCompleted(ValvonexBanner valvonexBanner) {
                Log.v(LOG_TAG, "VALVONEX onAdVideoCompleted() called");
            }
        });

        // The result arrives through the listener set above.
        banner.loadAd(zoneId);
    }

    /**
     * Follows the same parsing, init wait and token steps as loadAdViewAd, with interstitial
     * listener mapping.
     */
    @Override
    public void loadInterstitialAd(final MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, final MaxInterstitialAdapterListener listener) {
        Log.v(LOG_TAG, "loadInterstitialAd() called with maxAdapterResponseParameters=" + maxAdapterResponseParameters.getServerParameters().toString());

        // Parse appId and zoneId
        int appId;
        int zoneId;
        try {
            appId = Integer.parseInt(maxAdapterResponseParameters.getServerParameters().getString("app_id"));
            zoneId = Integer.parseInt(maxAdapterResponseParameters.getThirdPartyAdPlacementId());
        } catch (Exception e) {
            Log.w(LOG_TAG, "Exception parsing appId or zoneId: " + e);
            listener.onInterstitialAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION);
            return;
        }

        initSdkIfNeeded(activity, appId);

        Log.v(LOG_TAG, "Loading VALVONEX interstitial");
        interstitial = new ValvonexInterstitial(activity);

        final String requestToken = (String) maxAdapterResponseParameters.getLocalExtraParameters().get("VALVONEX_REQUEST_TOKEN");
        interstitial.setRequestToken(requestToken);
        interstitial.setAdListener(new ValvonexInterstitialListener() {
            @Override
            public void onAdLoaded(ValvonexInterstitial valvonexInterstitial) {
                Log.v(LOG_TAG, "VALVONEX onAdLoaded() called");
                listener.onInterstitialAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(ValvonexInterstitial valvonexInterstitial, Reason reason) {
                Log.v(LOG_TAG, "VALVONEX onAdFailedToLoad() called: " + reason);
                // Load and show failures both map to NO_FILL, whatever the VALVONEX reason.
                listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            }

            @Override
            public void onAdShown(ValvonexInterstitial valvonexInterstitial) {
                Log.v(LOG_TAG, "VALVONEX onAdShown() called");
                listener.onInterstitialAdDisplayed();
            }

            @Override
            public void onAdFailedToShow(ValvonexInterstitial valvonexInterstitial, Reason reason) {
                Log.v(LOG_TAG, "VALVONEX onAdFailedToShow() called: " + reason);
                listener.onInterstitialAdDisplayFailed(MaxAdapterError.NO_FILL);
            }

            @Override
            public void onAdClicked(ValvonexInterstitial valvonexInterstitial) {
                Log.v(LOG_TAG, "VALVONEX onAdClicked() called");
                listener.onInterstitialAdClicked();
            }

            @Override
            public void onAdDismissed(ValvonexInterstitial valvonexInterstitial) {
                Log.v(LOG_TAG, "VALVONEX onAdDismissed() called");
                listener.onInterstitialAdHidden();
            }
        });

        interstitial.loadAd(zoneId);
    }

    /**
     * Releases only this instance's ads; the static init state remains, so later adapters skip
     * init.
     */
    @Override
    public void onDestroy() {
        Log.v(LOG_TAG, "onDestroy() called");

        if (banner != null) {
            banner.destroy();
            banner = null;
        }

        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }

    /**
     * Only checks that a load was started, not that it finished. Display events come through the
     * listener set at load time; the listener passed here is used only when no interstitial
     * exists.
     */
    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxInterstitialAdapterListener listener) {
        Log.v(LOG_TAG, "showInterstitialAd() called");
        if (interstitial == null) {
            Log.w(LOG_TAG, "Unable to show VALVONEX interstitial because interstitial it has not been loaded");
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.NO_FILL);
            return;
        }

        interstitial.showAd();
    }
}
