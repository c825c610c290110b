// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// tells a banner listener, on a new thread, that the banner failed.
package cb;

import com.valvonex.sdk.Reason;
import com.valvonex.sdk.ValvonexBanner;
import com.valvonex.sdk.ValvonexBannerListener;

public final class j_2 {
    private j_2() {
    }

    public static void a(final ValvonexBannerListener listener, final ValvonexBanner banner, final Reason reason) {
        if (listener == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(banner, reason);
            }
        }).start();
    }
}
