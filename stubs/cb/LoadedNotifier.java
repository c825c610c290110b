// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// tells an interstitial listener that the ad loaded (on the thread that runs it).
package cb;

import com.valvonex.sdk.ValvonexInterstitial;
import com.valvonex.sdk.ValvonexInterstitialListener;

public final class LoadedNotifier implements Runnable {
    private final ValvonexInterstitialListener listener;
    private final ValvonexInterstitial interstitial;

    public LoadedNotifier(ValvonexInterstitialListener listener, ValvonexInterstitial interstitial) {
        this.listener = listener;
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdLoaded(interstitial);
        }
    }
}
