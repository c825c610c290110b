// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which no registry here serves: no ads are served in this build.
// The banner view stays empty; a load ends in onAdLoadFailed, on the main thread.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxErrors;

import java.util.HashMap;
import java.util.Map;

/**
 * MaxAdView in this stub keeps the auto-refresh flag and the local extra parameters without using
 * either, whereas the MAX SDK sends the parameters with its request and, with auto-refresh on,
 * reloads the banner on a timer.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getAdFormat() {
        return adFormat;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MaxAdViewAdListener l = listener;
                if (l != null && !destroyed) {
                    l.onAdLoadFailed(adUnitId, MaxErrors.noFill());
                }
            }
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
