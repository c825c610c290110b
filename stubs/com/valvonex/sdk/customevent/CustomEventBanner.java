// Stand-in for a part of the vendored ad SDK com.valvonex.sdk that the first commit lacks (its public API):
// a mediation partner's banner, as the SDK drives it.
package com.valvonex.sdk.customevent;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

public interface CustomEventBanner {
    void loadBannerAd(Context context, CustomEventLoadListener listener, String serverData,
            Map<String, Object> localExtras, String requestToken);

    void showBannerAd(ViewGroup bannerView, CustomEventShowListener listener);

    void destroy();
}
