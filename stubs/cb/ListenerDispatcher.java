// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// tells an interstitial listener, on a new thread, that a load or show failed.
package cb;

import com.valvonex.sdk.Reason;
import com.valvonex.sdk.ValvonexInterstitial;
import com.valvonex.sdk.ValvonexInterstitialListener;

public final class ListenerDispatcher {
    private ListenerDispatcher() {
    }

    public static void notifyFailedToLoad(final ValvonexInterstitialListener listener,
            final ValvonexInterstitial interstitial, final Reason reason) {
        if (listener == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(interstitial, reason);
            }
        }).start();
    }

    public static void notifyFailedToShow(final ValvonexInterstitialListener listener,
            final ValvonexInterstitial interstitial, final Reason reason) {
        if (listener == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToShow(interstitial, reason);
            }
        }).start();
    }
}
