// Stand-in for a part of the vendored ad SDK com.valvonex.sdk that the first commit lacks (its public API):
// a mediation partner's interstitial, as the SDK drives it.
package com.valvonex.sdk.customevent;

import android.content.Context;

import java.util.Map;

public interface CustomEventInterstitial {
    void loadInterstitialAd(Context context, CustomEventLoadListener listener, String serverData,
            Map<String, Object> localExtras, String requestToken);

    void showInterstitialAd(CustomEventShowListener listener);

    void destroy();
}
