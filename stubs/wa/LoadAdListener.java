// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// passes an interstitial load request's result to the controller's listener (named form).
package wa;

import com.valvonex.sdk.customevent.CustomEventInterstitial;

public final class LoadAdListener implements bb.j_2 {
    private final InterstitialAdController controller;
    private final bb.Request<CustomEventInterstitial> request;

    public LoadAdListener(InterstitialAdController controller, bb.Request<CustomEventInterstitial> request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void onTaskResult(bb.k_2 result) {
        xa.RequestManager.unregister(controller.requestId, request);
        com.valvonex.sdk.ValvonexInterstitialListener l = controller.interstitialListener;
        if (result.b()) {
            controller.loaded = (CustomEventInterstitial) result.b;
            if (l != null) {
                l.onAdLoaded(controller.interstitial);
            }
        } else if (l != null) {
            l.onAdFailedToLoad(controller.interstitial, result.c);
        }
    }
}
