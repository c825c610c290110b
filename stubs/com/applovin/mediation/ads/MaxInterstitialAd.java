// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which no registry here serves: no ads are served in this build.
// A load ends in onAdLoadFailed, on the main thread; nothing is ever ready to show.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxErrors;

import java.util.HashMap;
import java.util.Map;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdListener listener;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MaxAdListener l = listener;
                if (l != null && !destroyed) {
                    l.onAdLoadFailed(adUnitId, MaxErrors.noFill());
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
        // Nothing was loaded, so there is nothing to show.
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
