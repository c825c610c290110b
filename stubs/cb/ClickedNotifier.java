// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// tells an interstitial listener that the ad was clicked (on the thread that runs it).
package cb;

import com.valvonex.sdk.ValvonexInterstitial;
import com.valvonex.sdk.ValvonexInterstitialListener;

public final class ClickedNotifier implements Runnable {
    private final ValvonexInterstitialListener listener;
    private final ValvonexInterstitial interstitial;

    public ClickedNotifier(ValvonexInterstitialListener listener, ValvonexInterstitial interstitial) {
        this.listener = listener;
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdClicked(interstitial);
        }
    }
}
