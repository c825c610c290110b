/*
 * Loads a banner ad from server-supplied JSON and shows it in a host container. loadBannerAd
 * parses the data, resolves a zone type, builds an AdRenderer through AdRendererFactory with an
 * event listener, and calls load on it. Load outcomes go to the load listener passed in; display
 * events go to the show listener that showBannerAd stores. showBannerAd must follow a successful
 * load, since it starts the renderer, and the renderer's view is added to the container only when
 * the opened event arrives. destroy clears the container, renderer and show listener on the main
 * thread.
 */
package com.valvonex.sdk.customevent;

import a4.EventNames;
import a4.ZoneTypes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.EventTypes;

import b1.AdRendererFactory;

import b5.Logger;

import com.valvonex.sdk.Reason;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wa.AdFormat;
import wa.AdRenderer;
import wa.RendererEvent;
import wa.RendererEventListener;

public class ValvonexCustomEventBanner implements CustomEventBanner {

    private static final String LOG_TAG = "ValvonexCustomEventBanner";

    /**
     * Taken from localExtras during load and passed to the renderer factory.
     */
    private String requestId;
    /**
     * Stays null until a load reaches the factory, if the factory returns null, and again after
     * destroy.
     */
    private AdRenderer adRenderer = null;

    /**
     * Set by showBannerAd and read by the event listener when the opened event arrives; while
     * null, the renderer view is not added.
     */
    private ViewGroup bannerView = null;
    private CustomEventShowListener customEventShowListener = null;

    private ValvonexCustomEventBanner() {}

    /**
     * Each call builds a new instance; requestId is filled in later, from localExtras, in
     * loadBannerAd.
     */
    public static ValvonexCustomEventBanner getInstance(String requestId) {
        ValvonexCustomEventBanner instance = new ValvonexCustomEventBanner();
        return instance;
    }

    @Override
    public void destroy() {
        Logger.logDebug(LOG_TAG, "Destroying ValvonexCustomEventBanner");
        // Posted to the main looper, which also runs the add posted by the opened event, so the
        // two run in posting order: an add queued before destroy runs first and is then undone
        // here.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bannerView != null) {
                    // This removes every child of the host container, not only the renderer view.
                    bannerView.removeAllViews();
                    bannerView = null;
                }
                if (adRenderer != null) {
                    adRenderer.destroy();
                    adRenderer = null;
                }
                customEventShowListener = null;
            }
        });
    }

    @Override
    public void loadBannerAd(Context context, final CustomEventLoadListener listener, String serverData, Map<String, Object> localExtras, String s1) {
        // localExtras must be non-null, and its "valvonexRequestId" entry, if present, must be a
        // String; otherwise this line throws.
        requestId = (String) localExtras.get("valvonexRequestId");
        JSONObject customEventData;
        try {
            // Parse failures report INTERNAL_SDK here, and no renderer is created.
            customEventData = new JSONObject(serverData);
        } catch (JSONException e) {
            Logger.logWarning(LOG_TAG, "Cannot parse custom event data " + serverData);
            listener.onAdFailedToLoad(Reason.INTERNAL_SDK);
            return;
        }
        // optString gives an empty string when zoneType is absent; a result of 0 is treated as
        // undetermined and fails the load.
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
                // Event ordinals: 0 loaded, 1 load failed, 2 opened, 3 open failed, 4 clicked,
                // 5 expanded, 6 collapsed, 7 video started, 8 video completed
                switch (EventTypes.typeOf(event.type)) {
                    case 0:
                        // Load outcomes go to the listener passed to loadBannerAd, which needs no
                        // call to showBannerAd.
                        listener.onAdLoaded();
                        break;
                    case 1:
                        listener.onAdFailedToLoad(event.reason);
                        break;
                    case 2:
                        // The view is added on the main thread, and onAdShown is called after the
                        // add even when no container was set.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (bannerView != null) {
                                    bannerView.addView(adRenderer.getView());
                                }
                                if (customEventShowListener != null) {
                                    customEventShowListener.onAdShown();
                                }
                            }
                        });
                        break;
                    case 3:
                        // Before showBannerAd sets the show listener, these events are dropped.
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdFailedToShow(event.reason);
                        }
                        break;
                    case 4:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdClicked();
                        }
                        break;
                    case 5:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdExpanded();
                        }
                        break;
                    case 6:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdCollapsed();
                        }
                        break;
                    case 7:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdVideoStarted();
                        }
                        break;
                    case 8:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdVideoCompleted();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Absent keys fall back to defaults: empty creative, 320 by 320 dp, OM disabled with empty
        // name and URL, and a passback timeout of 0.
        String adm = customEventData.optString("creative", "");
        // optDouble returns a double that is narrowed to float, so a stored 320.0 becomes 320f.
        float adWidthDp = (float) customEventData.optDouble("adWidth", 320.0);
        float adHeightDp = (float) customEventData.optDouble("adHeight", 320.0);
        boolean isOmEnabled = customEventData.optBoolean("isOmEnabled", false);
        String omPartnerName = customEventData.optString("omPartnerName", "");
        String omSdkUrl = customEventData.optString("omSdkUrl", "");
        long customJsPassbackTimeout = customEventData.optLong("customJsPassbackTimeout", 0);

        adRenderer = AdRendererFactory.createRenderer(context, requestId, zoneType, AdFormat.BANNER, adm,
                adWidthDp, adHeightDp, isOmEnabled, omPartnerName, omSdkUrl, rendererEventListener, customJsPassbackTimeout);
        // A null renderer reports INVALID_AD_CONTENT, unlike the parse and zone-type failures
        // above, which report INTERNAL_SDK.
        if (adRenderer == null) {
            Logger.logWarning(LOG_TAG, "AdRendererFactory returned null for zone type " + ZoneTypes.toName(zoneType));
            listener.onAdFailedToLoad(Reason.INVALID_AD_CONTENT);
            return;
        }
        // The outcome is reported through rendererEventListener as event 0 or 1, not returned from
        // this call.
        adRenderer.load();
    }

    @Override
    public void showBannerAd(ViewGroup viewGroup, CustomEventShowListener listener) {
        // Both fields are stored before start so that the opened event finds the container and
        // listener whenever it arrives.
        this.bannerView = viewGroup;
        this.customEventShowListener = listener;
        // adRenderer must be non-null here, so this needs a prior successful load and no destroy
        // in between; otherwise it throws NullPointerException.
        adRenderer.start();
    }

}
