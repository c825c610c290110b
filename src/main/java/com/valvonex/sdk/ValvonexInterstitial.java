package com.valvonex.sdk;

import android.content.Context;

import b5.Logger;

import bb.Request;

import cb.ClickedNotifier;
import cb.DismissedNotifier;
import cb.ListenerDispatcher;
import cb.LoadedNotifier;
import cb.ShownNotifier;
import cb.Timeouts;

import com.valvonex.sdk.customevent.CustomEventInterstitial;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import wa.InterstitialAdController;
import wa.LoadAdListener;
import wa.LoadAdRequest;

import xa.RequestManager;

/**
 * {@link ValvonexInterstitial}s are used to show a full-screen ad to the user.  Follow these steps
 * to use this class successfully:
 *   <ol>
 *     <li>Create an instance of {@link ValvonexInterstitial} by calling the constructor with a
 *         {@link Context}.</li>
 *     <li>Set your {@link ValvonexInterstitialListener} by calling
 *         {@link ValvonexInterstitial#setAdListener(ValvonexInterstitialListener)}.</li>
 *     <li>Optionally set any local extras you want to include in your ad requests by calling
 *         {@link ValvonexInterstitial#setLocalExtras(Map)}.</li>
 *     <li>Load the ad by calling {@link ValvonexInterstitial#loadAd(int)}, using your ad zone ID
 *         from Valvonex.</li>
 *     <li>After {@link ValvonexInterstitial#loadAd(int)} has been called, the listener receives
 *         {@link ValvonexInterstitialListener#onAdLoaded(ValvonexInterstitial)} if the ad loaded
 *         successfully, or
 *         {@link ValvonexInterstitialListener#onAdFailedToLoad(ValvonexInterstitial, Reason)} if the
 *         request to load the ad failed.</li>
 *     <li>If the ad successfully loaded, call {@link ValvonexInterstitial#showAd()} to show it.<ul>
 *       <li>{@link ValvonexInterstitialListener#onAdShown(ValvonexInterstitial)} is called when the ad
 *           is displayed on the screen after a call to {@link ValvonexInterstitial#showAd()}</li>
 *       <li>{@link ValvonexInterstitialListener#onAdFailedToShow(ValvonexInterstitial, Reason)} is
 *           called when a request to show the ad failed</li>
 *       <li>{@link ValvonexInterstitialListener#onAdClicked(ValvonexInterstitial)} is called when the
 *           ad is clicked by the user</li>
 *       <li>{@link ValvonexInterstitialListener#onAdDismissed(ValvonexInterstitial)} is called when the
 *           ad is dismissed by the user</li></ul></li>
 *     <li>A failure to load, a failure to show or a dismissal destroys the ad controller of this
 *         object.</li>
 *     <li>Call {@link ValvonexInterstitial#destroy()} when you are completely finished with this
 *         interstitial ad.  Your {@link ValvonexInterstitialListener} will receive no more callbacks
 *         after making this call.</li>
 *   </ol>
 */
public class ValvonexInterstitial {

    private static final String LOG_TAG = "ValvonexInterstitial";

    private ValvonexInterstitialListener adListener = null;
    private InterstitialAdController adController;
    /**
     * Guards the controller's lifetime, so load, show and cleanup cannot interleave on it.
     */
    private final Object lock = new Object();
    private Map<String, Object> localExtras = new HashMap<>();
    /**
     * One id per object, shared by every load. The controller is built with it and destroy()
     * cancels by it.
     */
    private String requestId = UUID.randomUUID().toString();
    private String requestToken = null;

    /**
     * Construct an interstitial ad.
     *
     * @param systemContext to use for this ad.
     */
    public ValvonexInterstitial(final Context systemContext) {
        adController = new InterstitialAdController(systemContext, this, requestId);
    }

    /**
     * The controller is null-checked, so repeat calls only log.
     */
    private void cleanup() {
        Logger.debug(LOG_TAG, "Destroying ad");
        synchronized(lock) {
            if (adController != null) {
                adController.destroy();
                adController = null;
            }
        }
    }

    /**
     * Destroy this object.  Call this method when you're finished with the interstitial ad.  Any
     * pending request of this object is cancelled, and you will receive no further callbacks
     * through your {@link ValvonexInterstitialListener} after calling this method.
     */
    public void destroy() {
        // Pending requests for this object's id are cancelled before the controller they report to
        // is destroyed.
        RequestManager.cancel(requestId);
        synchronized (lock) {
            adListener = null;
        }
        cleanup();
    }

    /**
     * Load the interstitial ad.
     *
     * @param adZoneId for the desired zone from Valvonex.
     */
    public void loadAd(final int adZoneId) {
        Logger.debug(LOG_TAG, "Loading interstitial with zone ID " + adZoneId);
        synchronized (lock) {
            if (adController != null) {
                // The request gets the token and extras map held at this moment. A later
                // setRequestToken affects only later loads.
                final Request<CustomEventInterstitial> request = new LoadAdRequest(adController,
                        "InterstitialAdController_loadAd", adZoneId, requestToken, localExtras);
                final LoadAdListener listener = new LoadAdListener(adController, request);
                // The request is started while the lock is held, so cleanup cannot destroy the
                // controller between the null check and the start. Its outcome goes to a
                // LoadAdListener bound to this controller and request.
                request.withTimeout(Timeouts.LOAD_AD_TIMEOUT).withListener(listener).run();
            } else {
                Logger.warn(LOG_TAG, "Cannot load ad because it is already destroyed");
                ListenerDispatcher.notifyFailedToLoad(adListener, this,
                        Reason.INVALID_STATE);
            }
        }
    }

    /**
     * Set the {@link ValvonexInterstitialListener} for this object.
     *
     * @param adListener that will listen to events from this object.
     * @return this object.
     */
    public ValvonexInterstitial setAdListener(final ValvonexInterstitialListener adListener) {
        // The field keeps this wrapper, not the caller's listener. The caller's listener is
        // captured by the wrapper, so clearing the field in destroy() does not stop notifiers that
        // are already running.
        final ValvonexInterstitialListener myAdListener = this.adListener =
                new ValvonexInterstitialListener() {
                    @Override
                    public void onAdClicked(ValvonexInterstitial interstitial) {
                        new Thread(new ClickedNotifier(adListener, interstitial)).start();
                    }

                    @Override
                    public void onAdDismissed(ValvonexInterstitial interstitial) {
                        // The notifier thread holds the caller's listener, so starting it before
                        // cleanup() still delivers the dismissal after the controller is
                        // destroyed.
                        new Thread(new DismissedNotifier(adListener, interstitial)).start();
                        cleanup();
                    }

                    @Override
                    public void onAdFailedToLoad(ValvonexInterstitial interstitial, Reason reason) {
                        ListenerDispatcher.notifyFailedToLoad(adListener, interstitial, reason);
                        // A failed load destroys the controller, so any later loadAd or showAd
                        // reports INVALID_STATE.
                        cleanup();
                    }

                    @Override
                    public void onAdFailedToShow(ValvonexInterstitial interstitial, Reason reason) {
                        ListenerDispatcher.notifyFailedToShow(adListener, interstitial, reason);
                        cleanup();
                    }

                    @Override
                    public void onAdLoaded(ValvonexInterstitial interstitial) {
                        new Thread(new LoadedNotifier(adListener, interstitial)).start();
                    }

                    @Override
                    public void onAdShown(ValvonexInterstitial interstitial) {
                        new Thread(new ShownNotifier(adListener, interstitial)).start();
                    }
                };
        // Once this object is destroyed, the wrapper is only stored in the field and no controller
        // receives it.
        if (adController != null) {
            adController.interstitialListener = myAdListener;
        }
        return this;
    }

    /**
     * Set the optional map of local extras for this object.
     *
     * @param localExtras that you would like to have supplied to all ad requests.
     * @return this object.
     */
    public ValvonexInterstitial setLocalExtras(Map<String, Object> localExtras) {
        // A null map is ignored and the previous map stays. The caller's map object itself is
        // stored and used by later loads.
        if (localExtras != null) {
            this.localExtras = localExtras;
        }
        return this;
    }

    /**
     * Set the request token for all ads loaded through this object.
     *
     * @param requestToken to use on all ads loaded through this object.
     */
    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    /**
     * Show the current ad to the user.  If this object has already been destroyed, the
     * {@link ValvonexInterstitialListener#onAdFailedToShow(ValvonexInterstitial, Reason)} listener
     * method is invoked with {@link Reason#INVALID_STATE}.
     */
    public void showAd() {
        synchronized(lock) {
            // Holding the lock keeps cleanup from nulling the controller between this check and
            // show().
            if (adController != null) {
                adController.show();
            } else {
                Logger.warn(LOG_TAG, "Cannot show ad because it has already been destroyed");
                ListenerDispatcher.notifyFailedToShow(adListener, this,
                        Reason.INVALID_STATE);
            }
        }
    }
}
