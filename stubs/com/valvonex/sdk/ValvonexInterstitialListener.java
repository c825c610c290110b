// Stand-in for a part of the vendored ad SDK com.valvonex.sdk that the first commit lacks (its public API):
// told what happens to an interstitial.
package com.valvonex.sdk;

public interface ValvonexInterstitialListener {
    void onAdLoaded(ValvonexInterstitial interstitial);

    void onAdFailedToLoad(ValvonexInterstitial interstitial, Reason reason);

    void onAdShown(ValvonexInterstitial interstitial);

    void onAdFailedToShow(ValvonexInterstitial interstitial, Reason reason);

    void onAdClicked(ValvonexInterstitial interstitial);

    void onAdDismissed(ValvonexInterstitial interstitial);
}
