// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// an interstitial's ad controller (named form): holds the loaded custom event, shows it and
// releases it.
package wa;

import android.content.Context;

import com.valvonex.sdk.Reason;
import com.valvonex.sdk.ValvonexInterstitial;
import com.valvonex.sdk.ValvonexInterstitialListener;
import com.valvonex.sdk.customevent.CustomEventInterstitial;
import com.valvonex.sdk.customevent.CustomEventShowListener;

public final class InterstitialAdController {
    public final Context context;
    public final ValvonexInterstitial interstitial;
    public final String requestId;
    public volatile ValvonexInterstitialListener interstitialListener;
    volatile CustomEventInterstitial loaded;

    public InterstitialAdController(Context context, ValvonexInterstitial interstitial, String requestId) {
        this.context = context;
        this.interstitial = interstitial;
        this.requestId = requestId;
    }

    public void show() {
        final ValvonexInterstitialListener l = interstitialListener;
        CustomEventInterstitial event = loaded;
        if (event == null) {
            if (l != null) {
                l.onAdFailedToShow(interstitial, Reason.INVALID_STATE);
            }
            return;
        }
        event.showInterstitialAd(new CustomEventShowListener() {
            @Override
            public void onAdShown() {
                if (l != null) {
                    l.onAdShown(interstitial);
                }
            }

            @Override
            public void onAdFailedToShow(Reason reason) {
                if (l != null) {
                    l.onAdFailedToShow(interstitial, reason);
                }
            }

            @Override
            public void onAdClicked() {
                if (l != null) {
                    l.onAdClicked(interstitial);
                }
            }

            @Override
            public void onAdExpanded() {
            }

            @Override
            public void onAdCollapsed() {
            }

            @Override
            public void onAdVideoStarted() {
            }

            @Override
            public void onAdVideoCompleted() {
            }

            @Override
            public void onAdDismissed() {
                if (l != null) {
                    l.onAdDismissed(interstitial);
                }
            }
        });
    }

    public void destroy() {
        CustomEventInterstitial event = loaded;
        loaded = null;
        interstitialListener = null;
        if (event != null) {
            event.destroy();
        }
    }
}
