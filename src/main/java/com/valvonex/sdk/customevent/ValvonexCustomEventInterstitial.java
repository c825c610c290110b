/*
 * Loads an interstitial ad from server-supplied JSON and shows it full screen. Loading parses the
 * data, resolves a zone type and builds an AdRenderer with an event listener, keeping the context
 * and a close-button flag for later. Showing places the renderer in FullScreenActivityCache.cache
 * under a fresh key and starts ValvonexFullScreenActivity with that key, the request ID, this
 * instance's own cache key and the flag. destroy tears down the renderer, cancels any
 * ValvonexFullScreenActivity found under the instance key, and clears that entry. Showing needs a
 * prior load, because it uses the stored context and renderer.
 */
package com.valvonex.sdk.customevent;

import a4.EventNames;
import a4.ZoneTypes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.EventTypes;

import b1.AdRendererFactory;

import b5.Logger;

import cb.FullScreenActivityCache;

import com.valvonex.sdk.Reason;
import com.valvonex.sdk.ValvonexFullScreenActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import wa.AdFormat;
import wa.AdRenderer;
import wa.RendererEvent;
import wa.RendererEventListener;

/**
 * Adapts an AdRenderer to the custom event interstitial interface. Showing launches
 * ValvonexFullScreenActivity, which gets the renderer through FullScreenActivityCache.
 */
public class ValvonexCustomEventInterstitial implements CustomEventInterstitial {

    private static final String LOG_TAG = "ValvonexCustomEventInterstitial";

    private String requestId;
    /**
     * Kept from loadInterstitialAd so that showInterstitialAd can start the activity; destroy sets
     * it back to null.
     */
    private Context context = null;
    private AdRenderer adRenderer = null;
    private CustomEventShowListener customEventShowListener = null;

    /**
     * Fixed for the life of this instance and sent to the activity as an extra; destroy uses the
     * same key to look up and remove the cache entry.
     */
    private String fullScreenActivityCacheKey = UUID.randomUUID().toString();
    /**
     * Stored instead of consumed at load, because it is only needed as an intent extra at show
     * time.
     */
    private boolean suppressCloseButton = false;

    private ValvonexCustomEventInterstitial() {}

    /**
     * Each call builds a new instance; requestId is filled in later, from localExtras, in
     * loadInterstitialAd.
     */
    public static ValvonexCustomEventInterstitial getInstance(String requestId) {
        ValvonexCustomEventInterstitial instance = new ValvonexCustomEventInterstitial();
        return instance;
    }

    @Override
    public void destroy() {
        Logger.logDebug(LOG_TAG, "Destroying ValvonexCustomEventInterstitial");
        // The renderer is destroyed before the activity is cancelled.
        if (adRenderer != null) {
            adRenderer.destroy();
            adRenderer = null;
        }
        // Only a ValvonexFullScreenActivity is cancelled; any other value under the key is just
        // removed below.
        if (FullScreenActivityCache.get(fullScreenActivityCacheKey) != null && FullScreenActivityCache.get(fullScreenActivityCacheKey) instanceof ValvonexFullScreenActivity) {
            ValvonexFullScreenActivity valvonexFullScreenActivity = (ValvonexFullScreenActivity) FullScreenActivityCache.get(fullScreenActivityCacheKey);
            valvonexFullScreenActivity.cancelActivity();
        }
        // The entry is removed whether or not it held an activity.
        FullScreenActivityCache.remove(fullScreenActivityCacheKey);
        customEventShowListener = null;
        context = null;
    }

    @Override
    public void loadInterstitialAd(Context context, final CustomEventLoadListener listener, String serverData, Map<String, Object> localExtras, String s1) {
        this.context = context;
        // localExtras must be non-null, and a present "valvonexRequestId" value must be a String,
        // or this cast throws.
        requestId = (String) localExtras.get("valvonexRequestId");
        JSONObject customEventData;
        try {
            customEventData = new JSONObject(serverData);
        } catch (JSONException e) {
            Logger.logWarning(LOG_TAG, "Cannot parse custom event data " + serverData);
            e.printStackTrace();
            // A parse failure here reports INVALID_AD_CONTENT, while an undetermined zone type
            // below reports INTERNAL_SDK.
            listener.onAdFailedToLoad(Reason.INVALID_AD_CONTENT);
            return;
        }
        int zoneType = ZoneTypes.fromName(customEventData.optString("zoneType"));
        if (zoneType == 0) {
            Logger.logWarning(LOG_TAG, "Cannot load custom event because zone type cannot be determined");
            listener.onAdFailedToLoad(Reason.INTERNAL_SDK);
            return;
        }
        RendererEventListener rendererEventListener = new RendererEventListener() {
            @Override
            public void onEvent(RendererEvent event) {
                Logger.logDebug(LOG_TAG, "Renderer onEvent() called, with event " + EventNames.nameOf(event.type));
                // Event ordinals: 0 loaded, 1 load failed, 2 opened, 3 open failed, 4 clicked, 9 closed
                switch (EventTypes.typeOf(event.type)) {
                    case 0:
                        // Load outcomes go to the listener passed to loadInterstitialAd.
                        listener.onAdLoaded();
                        break;
                    case 1:
                        listener.onAdFailedToLoad(event.reason);
                        break;
                    case 2:
                        // Display events are dropped until showInterstitialAd sets the show
                        // listener.
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdShown();
                        }
                        break;
                    case 3:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdFailedToShow(event.reason);
                        }
                        break;
                    case 4:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdClicked();
                        }
                        break;
                    case 9:
                        // The closed event is reported to the host as a dismissal.
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdDismissed();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Absent keys fall back to defaults: empty creative, 320 by 320 dp, OM disabled, and a
        // passback timeout of 0.
        String adm = customEventData.optString("creative", "");
        float resourceWidthDp = (float) customEventData.optDouble("adWidth", 320.0);
        float resourceHeightDp = (float) customEventData.optDouble("adHeight", 320.0);
        boolean isOmEnabled = customEventData.optBoolean("isOmEnabled", false);
        String omPartnerName = customEventData.optString("omPartnerName", "");
        String omSdkUrl = customEventData.optString("omSdkUrl", "");
        long customJsPassbackTimeout = customEventData.optLong("customJsPassbackTimeout", 0);
        suppressCloseButton = customEventData.optBoolean("suppressCloseButton", false);

        adRenderer = AdRendererFactory.createRenderer(context, requestId, zoneType, AdFormat.INTERSTITIAL, adm,
                resourceWidthDp, resourceHeightDp, isOmEnabled, omPartnerName, omSdkUrl, rendererEventListener, customJsPassbackTimeout);
        // A null renderer reports INVALID_AD_CONTENT, and load is never called.
        if (adRenderer == null) {
            Logger.logWarning(LOG_TAG, "AdRendererFactory returned null for zone type " + ZoneTypes.toName(zoneType));
            listener.onAdFailedToLoad(Reason.INVALID_AD_CONTENT);
            return;
        }
        adRenderer.load();
    }

    @Override
    public void showInterstitialAd(CustomEventShowListener listener) {
        // Stored before launch so that the opened, clicked and closed events raised during the
        // activity reach this listener.
        customEventShowListener = listener;
        // A new random key is made on each call and is distinct from fullScreenActivityCacheKey;
        // only this key reaches the activity as rendererCacheKey.
        String rendererCacheKey = UUID.randomUUID().toString();
        AdRenderer renderer = adRenderer;
        // The put is made while holding the lock on the cache map itself.
        synchronized (FullScreenActivityCache.cache) {
            ((HashMap) FullScreenActivityCache.cache).put(rendererCacheKey, renderer);
        }
        Intent intent = new Intent(context, ValvonexFullScreenActivity.class);
        intent.putExtra("requestId", requestId);
        intent.putExtra("rendererCacheKey", rendererCacheKey);
        intent.putExtra("fullScreenActivityCacheKey", fullScreenActivityCacheKey);
        intent.putExtra("suppressCloseButton", suppressCloseButton);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // context is null unless loadInterstitialAd ran and destroy has not, in which case
        // constructing the Intent fails.
        context.startActivity(intent);
    }

}
