// Stand-in for a part of the vendored ad SDK com.valvonex.sdk that the first commit lacks (its public API):
// told what happens to a banner.
package com.valvonex.sdk;

public interface ValvonexBannerListener {
    void onAdLoaded(ValvonexBanner banner);

    void onAdFailed(ValvonexBanner banner, Reason reason);

    void onAdClicked(ValvonexBanner banner);

    void onAdExpanded(ValvonexBanner banner);

    void onAdCollapsed(ValvonexBanner banner);

    void onAdVideoStarted(ValvonexBanner banner);

    void onAdVideoCompleted(ValvonexBanner banner);
}
